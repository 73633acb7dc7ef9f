/*
 * Wraps one trip; the trips file parses into an array of these.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

public class RealTimeRouteInformation {
    private TripInformation trip;

    public TripInformation getTrip() {
        return trip;
    }
}
