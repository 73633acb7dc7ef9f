/*
 * Trip counts for one stop (passengers, cars and crew) together with the trip's identifier, all
 * set through the constructor.
 */
package com.belvera.mqtt.entities;

public class InternalTripMeta {
    private String tripIdentifier;
    private int stop;
    private int alighting;
    private int passengersOnBoard;
    private int boarding;
    private int cars;
    private int carsLeftAtBay;
    private int restPassengers;
    private int crew;

    /**
     * There is no no-argument constructor, so Gson builds parsed instances without running this
     * one; keys missing from the payload leave the ints at 0 and the identifier null.
     */
    public InternalTripMeta(String tripIdentifier, int stop, int alighting, int passengersOnBoard, int boarding, int cars, int carsLeftAtBay, int restPassengers, int crew) {
        this.tripIdentifier = tripIdentifier;
        this.stop = stop;
        this.alighting = alighting;
        this.passengersOnBoard = passengersOnBoard;
        this.boarding = boarding;
        this.cars = cars;
        this.carsLeftAtBay = carsLeftAtBay;
        this.restPassengers = restPassengers;
        this.crew = crew;
    }
}
