/*
 * A single frame holds three status labels and an exit button. Each update method rereads one
 * retained value from Consumer and rewrites its label, so callers must invoke the matching method
 * after that value changes. The constructor runs all three once, so the labels show text before
 * any message arrives.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.entities.InternalSilenceDPI;
import com.belvera.mqtt.entities.InternalSilencePA;
import com.belvera.mqtt.entities.OperatingMode;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Shows the retained silence PA, silence DPI and operating mode; its button ends the client.
 */
public class ExitSystemFrame extends JFrame {
    private static ExitSystemFrame theInstance;
    final JLabel silencePALabel = new JLabel();
    final JLabel silenceDPILabel = new JLabel();
    final JLabel operatingModeLabel = new JLabel();

    public static ExitSystemFrame getInstance() {
        if (theInstance == null) {
            theInstance = new ExitSystemFrame();
        }
        return theInstance;
    }

    private ExitSystemFrame() {
        super("Exit system");
        JButton exit = new JButton("Exit system");
        // Ends the whole JVM at once, whatever other windows or the MQTT client are doing.
        exit.addActionListener(e -> System.exit(0));
        setLayout(new GridLayout(4, 1));
        add(silencePALabel);
        add(silenceDPILabel);
        add(operatingModeLabel);
        add(exit);
        updateSilencePA();
        updateSilenceDPI();
        updateOperatingMode();
        setSize(300, 160);
    }

    public void updateSilencePA() {
        InternalSilencePA silencePA = Consumer.getInstance().getRetainedSilencePA();
        // Null means nothing has been retained yet and shows -; otherwise a silence of true shows
        // Silence PA: on, and false shows off.
        silencePALabel.setText("Silence PA: " + (silencePA == null ? "-" : silencePA.isSilence() ? "on" : "off"));
    }

    public void updateSilenceDPI() {
        InternalSilenceDPI silenceDPI = Consumer.getInstance().getRetainedSilenceDPI();
        silenceDPILabel.setText("Silence DPI: " + (silenceDPI == null ? "-" : silenceDPI.isSilence() ? "on" : "off"));
    }

    public void updateOperatingMode() {
        OperatingMode operatingMode = Consumer.getInstance().getRetainedOperatingMode();
        // The mode string is shown unchanged, and a retained mode whose string is null prints as
        // null.
        operatingModeLabel.setText("Operating mode: " + (operatingMode == null ? "-" : operatingMode.getOperatingMode()));
    }
}
