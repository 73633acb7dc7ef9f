/*
 * The single main window holds two state labels on top, TripPanelToday in the centre and buttons
 * that open the other singleton frames. Building it also builds those frames and the trip panel,
 * which reads the trips file at that moment.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The main window: gate state, the trip warning, today's trips and the other frames' buttons.
 */
public class ShiplogRouteTrafficVesselClientUI extends JFrame {
    private static ShiplogRouteTrafficVesselClientUI theInstance;
    final JLabel gateLabel = new JLabel("Gate: unknown");
    final JLabel warningLabel = new JLabel(" ");

    public static ShiplogRouteTrafficVesselClientUI getInstance() {
        if (theInstance == null) {
            theInstance = new ShiplogRouteTrafficVesselClientUI();
        }
        return theInstance;
    }

    private ShiplogRouteTrafficVesselClientUI() {
        super("Shiplog route traffic vessel client");
        // Closing this window ends the program, unlike the other frames, which keep JFrame's
        // default close behaviour.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        warningLabel.setForeground(Color.RED);
        JPanel state = new JPanel(new GridLayout(2, 1));
        state.add(gateLabel);
        state.add(warningLabel);
        JPanel buttons = new JPanel();
        buttons.add(frameButton("Weather stations", AvailableWeatherStationsFrame.getInstance()));
        buttons.add(frameButton("Trip meta", TripMetaFrame.getInstance()));
        buttons.add(frameButton("Exit system", ExitSystemFrame.getInstance()));
        add(state, BorderLayout.NORTH);
        add(TripPanelToday.getInstance(), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Sizes the window to its contents, so it must follow every add.
        pack();
    }

    private JButton frameButton(String text, JFrame frame) {
        JButton button = new JButton(text);
        button.addActionListener(e -> frame.setVisible(true));
        return button;
    }

    public void setGateState(int gateState) {
        // Only 0 reads as open; any other value, such as 1 or -1, shows closed.
        gateLabel.setText(gateState == 0 ? "Gate: open" : "Gate: closed");
    }

    public void setWarning(String warning) {
        // Passing a single space clears the warning without emptying the label.
        warningLabel.setText(warning);
    }
}
