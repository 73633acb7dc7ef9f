package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.MQTTEngine;
import com.belvera.mqtt.entities.InternalTripMeta;

public class Utils {
    /**
     * Records the passengers on board at the stop and publishes the stop's figures as trip meta.
     */
    public static void sendApcData(TripInformation trip, int stop, int alighting, int passengersOnBoard, int boarding, int cars, int carsLeftAtBay, int restPassengers, int crew) {
        trip.getTripStops().get(stop).setNumberOfPassengersOnBoardToBay(passengersOnBoard);
        InternalTripMeta meta = new InternalTripMeta(trip.getIdentifier(), stop, alighting, passengersOnBoard, boarding, cars, carsLeftAtBay, restPassengers, crew);
        MQTTEngine.getInstance().sendMsg(meta, new String[]{"sensors/apc_sensors/shiplog_apc_sensor_internal"});
    }
}
