/*
 * Holds one situation message: an open flag, external and trace ids, heading and body text, start
 * and end times as longs, and two optional line strings. All fields are set once in the
 * constructor and are read only through getters, with no setters.
 */
package com.belvera.mqtt.entities;

import java.util.Optional;

public class SituationElement {

    private boolean open;
    private String externalId;
    private String traceId;
    private String heading;
    private String body;
    /**
     * The constructor checks neither the unit nor the order of the two times, so endDateTime can
     * be earlier than startDateTime.
     */
    private long startDateTime;
    private long endDateTime;
    /**
     * A missing line is read as an empty Optional, for example getAffectedLine().orElse(...). The
     * constructor does no null check, so a null passed here is returned unchanged by the getter.
     */
    private Optional<String> affectedLine;
    private Optional<String> internalLine;

    public SituationElement(
            boolean open,
            String externalId,
            String traceId,
            String heading,
            String body,
            long startDateTime,
            long endDateTime,
            Optional<String> affectedLine,
            Optional<String> internalLine
    ){
        this.open = open;
        this.externalId = externalId;
        this.traceId = traceId;
        this.heading = heading;
        this.body = body;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.affectedLine = affectedLine;
        this.internalLine = internalLine;
    }
    public boolean isOpen() {
        return open;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getHeading() {
        return heading;
    }

    public String getBody() {
        return body;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public Optional<String> getAffectedLine() {
        return affectedLine;
    }

    public Optional<String> getInternalLine() {
        return internalLine;
    }
}
