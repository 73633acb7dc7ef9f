/*
 * An empty type with no fields, methods or declared constructor.
 */
package com.belvera.mqtt.objects;

public class JourneyPatternPoint {
}
