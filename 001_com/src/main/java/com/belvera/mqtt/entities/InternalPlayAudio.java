/*
 * Declares no fields, so the payload's content is dropped on parsing.
 */
package com.belvera.mqtt.entities;

public class InternalPlayAudio {
}
