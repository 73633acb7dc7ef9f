/*
 * Passenger counts from one door: totals, a per-category breakdown, two timestamps and optional
 * journey references, sent as JSON through MsgParser.
 */
package com.belvera.mqtt.entities;

import com.belvera.mqtt.objects.CategoryActivity;

import java.util.ArrayList;
import java.util.Optional;

public class APCSensor {
    private String traceId;
    private String doorRef;
    private int alightingCount;
    private int boardingCount;
    private long eventTimestamp;
    private long countTimestamp;
    private ArrayList<CategoryActivity> categories;
    /**
     * A field missing from a received message stays empty.
     */
    private Optional<Integer> callSequenceNumber = Optional.empty();
    private Optional<String> currentJourneyRef = Optional.empty();
    private Optional<String> journeyRef = Optional.empty();
    private Optional<String> stopPointRef = Optional.empty();

    /**
     * Gson uses this no-argument constructor, so the Optional fields start empty from their
     * initializers; without it Gson would allocate the object without running them and leave
     * absent keys null.
     */
    private APCSensor() {
    }

    /**
     * Stores every argument as given, the list included, so changes to categories after
     * construction show up in the JSON; a null Optional argument is written out as if it were
     * empty.
     */
    public APCSensor(String traceId, String doorRef, int alightingCount, int boardingCount, long eventTimestamp, long countTimestamp, ArrayList<CategoryActivity> categories, Optional<Integer> callSequenceNumber, Optional<String> currentJourneyRef, Optional<String> journeyRef, Optional<String> stopPointRef) {
        this.traceId = traceId;
        this.doorRef = doorRef;
        this.alightingCount = alightingCount;
        this.boardingCount = boardingCount;
        this.eventTimestamp = eventTimestamp;
        this.countTimestamp = countTimestamp;
        this.categories = categories;
        this.callSequenceNumber = callSequenceNumber;
        this.currentJourneyRef = currentJourneyRef;
        this.journeyRef = journeyRef;
        this.stopPointRef = stopPointRef;
    }

    public String getDoorRef() {
        return doorRef;
    }

    public int getAlightingCount() {
        return alightingCount;
    }

    public int getBoardingCount() {
        return boardingCount;
    }

    public Optional<Integer> getCallSequenceNumber() {
        return callSequenceNumber;
    }

    public Optional<String> getJourneyRef() {
        return journeyRef;
    }
}
