/*
 * Holds one omit-journey message: an event timestamp, a trace id, an omit flag and the list of
 * journey strings it applies to. All values are set once in the constructor and are only read
 * through getters.
 */
package com.belvera.mqtt.entities;

import java.util.ArrayList;

public class OmitJourney  {
    private long eventTimestamp;
    private String traceId;
    private boolean omit;
    /**
     * The list is stored exactly as passed, not copied, so later changes through the caller's
     * reference or through getJourneys show up here.
     */
    private ArrayList<String> journeys;

    public OmitJourney(long eventTimestamp, String traceId, boolean omit, ArrayList<String> journeys) {
        this.eventTimestamp = eventTimestamp;
        this.traceId = traceId;
        this.omit = omit;
        this.journeys = journeys;
    }

    public long getEventTimestamp() {
        return eventTimestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean getOmit() {
        return omit;
    }

    public ArrayList<String> getJourneys() {
        return journeys;
    }
}
