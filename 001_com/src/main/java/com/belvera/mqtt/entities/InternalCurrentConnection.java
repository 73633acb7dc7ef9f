/*
 * Values typed Object arrive as Gson's plain maps, lists, strings, doubles or booleans.
 */
package com.belvera.mqtt.entities;

import java.util.Map;

public class InternalCurrentConnection {
    private Map<String, Object> connections;

    public Map<String, Object> getConnections() {
        return connections;
    }
}
