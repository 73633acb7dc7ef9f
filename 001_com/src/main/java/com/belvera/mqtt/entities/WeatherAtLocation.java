/*
 * Wind speed and direction reported for an area and its station. Gson fills every field, and
 * afterwards only the timestamp can be changed, through its setter.
 */
package com.belvera.mqtt.entities;

public class WeatherAtLocation {
    private String area;
    private String atonName;
    private long timestamp;
    private double windSpeed;
    private double windDirection;

    public String getArea() {
        return area;
    }

    public String getAtonName() {
        return atonName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getWindDirection() {
        return windDirection;
    }
}
