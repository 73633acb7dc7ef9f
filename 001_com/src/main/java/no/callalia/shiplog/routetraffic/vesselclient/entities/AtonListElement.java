/*
 * Pairs a weather station's aton name with its area; lists show it through toString, for example
 * Aton 1 (Bay A).
 */
package no.callalia.shiplog.routetraffic.vesselclient.entities;

public class AtonListElement {
    private String atonName;
    private String area;

    public AtonListElement(String atonName, String area) {
        this.atonName = atonName;
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    @Override
    public String toString() {
        return atonName + " (" + area + ")";
    }
}
