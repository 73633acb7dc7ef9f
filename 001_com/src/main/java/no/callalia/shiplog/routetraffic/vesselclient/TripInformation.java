/*
 * One trip's identifier, journey reference and stops, filled by Gson from the trips file; the
 * identifier is what today's trip list shows.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import java.util.ArrayList;

public class TripInformation {
    private String identifier;
    private String journeyRef;
    private ArrayList<TripStopInformation> tripStops;

    public String getIdentifier() {
        return identifier;
    }

    public String getJourneyRef() {
        return journeyRef;
    }

    public ArrayList<TripStopInformation> getTripStops() {
        return tripStops;
    }
}
