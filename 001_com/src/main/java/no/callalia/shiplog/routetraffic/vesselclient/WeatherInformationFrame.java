/*
 * A single window listing weather reports as text, one line per report with its time, wind speed
 * and wind direction. The chosen bay only sets the window title.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.entities.WeatherAtLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The weather reports of the chosen bay.
 */
public class WeatherInformationFrame extends JFrame {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static WeatherInformationFrame theInstance;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private String bay;
    final JTextArea reports = new JTextArea(10, 40);

    public static WeatherInformationFrame getInstance() {
        if (theInstance == null) {
            theInstance = new WeatherInformationFrame();
        }
        return theInstance;
    }

    private WeatherInformationFrame() {
        super("Weather");
        reports.setEditable(false);
        add(new JScrollPane(reports));
        pack();
    }

    public String getBay() {
        return bay;
    }

    public void setBay(String bay) {
        this.bay = bay;
        setTitle("Weather " + bay);
    }

    public void setDataFromBroker(LinkedList<WeatherAtLocation> list) {
        StringBuilder sb = new StringBuilder();
        // Locks the list while reading, so a writer that locks the same list can't change it
        // mid-loop.
        synchronized (list) {
            for (WeatherAtLocation report : list) {
                // The timestamp is taken as milliseconds since the epoch, so a report gives a line
                // such as 12:05:09  wind 5.5 m/s from 270.0°.
                sb.append(timeFormat.format(new Date(report.getTimestamp()))).append("  wind ").append(report.getWindSpeed())
                        .append(" m/s from ").append(report.getWindDirection()).append("\u00b0\n");
            }
        }
        // Replaces the whole text, so each call must pass every report that should stay listed.
        reports.setText(sb.toString());
    }
}
