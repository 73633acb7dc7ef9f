/*
 * Holds one stop of a trip: its id and the number of passengers on board, which other code writes
 * once that stop's count is known.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

public class TripStopInformation {
    private String id;
    /**
     * -1 until the passengers on board are counted at this stop.
     */
    private int numberOfPassengersOnBoardToBay = -1;

    public String getId() {
        return id;
    }

    public int getNumberOfPassengersOnBoardToBay() {
        return numberOfPassengersOnBoardToBay;
    }

    public void setNumberOfPassengersOnBoardToBay(int numberOfPassengersOnBoardToBay) {
        this.numberOfPassengersOnBoardToBay = numberOfPassengersOnBoardToBay;
    }
}
