/*
 * A single frame lists the stations from Consumer's station map whose area has a weather report;
 * updateList rebuilds that list and is not called from this class. Selecting an entry passes that
 * area and its current report to WeatherInformationFrame and then shows that frame.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import no.callalia.shiplog.routetraffic.vesselclient.entities.AtonListElement;

/**
 * The weather stations that report; choosing one shows its area's reports.
 */
public class AvailableWeatherStationsFrame extends JFrame {
    private static AvailableWeatherStationsFrame theInstance;
    final JList<AtonListElement> stationList = new JList<>();

    public static AvailableWeatherStationsFrame getInstance() {
        if (theInstance == null) {
            theInstance = new AvailableWeatherStationsFrame();
        }
        return theInstance;
    }

    private AvailableWeatherStationsFrame() {
        super("Weather stations");
        stationList.addListSelectionListener(e -> {
            AtonListElement station = stationList.getSelectedValue();
            // Ignores events while a selection is still being dragged, and also the null selection
            // left when setListData clears the list.
            if (e.getValueIsAdjusting() || station == null) return;
            WeatherInformationFrame.getInstance().setBay(station.getArea());
            // The report is looked up at click time, so it is the latest one stored under that
            // area.
            WeatherInformationFrame.getInstance().setDataFromBroker(Consumer.getInstance().getWeatherReports().get(station.getArea()));
            WeatherInformationFrame.getInstance().setVisible(true);
        });
        add(new JScrollPane(stationList));
        setSize(300, 300);
    }

    public void updateList() {
        Vector<AtonListElement> stations = new Vector<>();
        for (AtonListElement station : Consumer.getInstance().getAtonMapper().values()) {
            if (Consumer.getInstance().getWeatherReports().containsKey(station.getArea())) {
                stations.add(station);
            }
        }
        stationList.setListData(stations);
    }
}
