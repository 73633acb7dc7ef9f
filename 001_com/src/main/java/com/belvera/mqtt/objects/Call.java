/*
 * Describes one call of a journey: its sequence number, journey pattern point and optional stop
 * area, the latest arrival and earliest departure times with their type strings, and optional
 * cancellation details. All values are fixed by the constructor and exposed only through getters.
 */
package com.belvera.mqtt.objects;

import java.util.Optional;

public class Call {
    /**
     * Gives this call's position within the journey; this class does not check its range or
     * compare it with other calls.
     */
    private int sequenceNumber;
    private JourneyPatternPoint journeyPatternPoint;
    private Optional<StopArea> stopArea;
    /**
     * The underscore names pair a time with its type: arrival_ holds the latest arrival time and
     * its arrival type, and departure_ holds the earliest departure time and its departure type.
     */
    private long arrival_latestDateTime;
    private String arrival_arrivalType;
    private long departure_earliestDateTime;
    private String departure_departureType;
    /**
     * Optional<Boolean> gives three states: empty (not stated), true and false. cancelReason is a
     * separate Optional and nothing here ties it to this flag, so a reason can be present while
     * the flag is empty or false.
     */
    private Optional<Boolean> isCancelledCall;
    private Optional<String> cancelReason;

    public Call(int sequenceNumber, JourneyPatternPoint journeyPatternPoint, Optional<StopArea> stopArea, long arrival_latestDateTime, String arrival_arrivalType, long departure_earliestDateTime, String departure_departureType, Optional<Boolean> isCancelledCall, Optional<String> cancelReason) {
        this.sequenceNumber = sequenceNumber;
        this.journeyPatternPoint = journeyPatternPoint;
        this.stopArea = stopArea;
        this.arrival_latestDateTime = arrival_latestDateTime;
        this.arrival_arrivalType = arrival_arrivalType;
        this.departure_earliestDateTime = departure_earliestDateTime;
        this.departure_departureType = departure_departureType;
        this.isCancelledCall = isCancelledCall;
        this.cancelReason = cancelReason;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public JourneyPatternPoint getJourneyPatternPoint() {
        return journeyPatternPoint;
    }

    public Optional<StopArea> getStopArea() {
        return stopArea;
    }

    public long getArrival_latestDateTime() {
        return arrival_latestDateTime;
    }

    public String getArrival_arrivalType() {
        return arrival_arrivalType;
    }

    public long getDeparture_earliestDateTime() {
        return departure_earliestDateTime;
    }

    public String getDeparture_departureType() {
        return departure_departureType;
    }

    public Optional<Boolean> getIsCancelledCall() {
        return isCancelledCall;
    }

    public Optional<String> getCancelReason() {
        return cancelReason;
    }
}
