/*
 * One reusable frame displays a notification's text in large, wrapped, read-only type.
 * setNotification replaces the text but does not show the frame, so callers must also make it
 * visible.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.entities.Notification;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a notification to the crew.
 */
public class MADTMessageFrame extends JFrame {
    private static MADTMessageFrame theInstance;
    final JTextArea text = new JTextArea();

    public static MADTMessageFrame getInstance() {
        if (theInstance == null) {
            theInstance = new MADTMessageFrame();
        }
        return theInstance;
    }

    private MADTMessageFrame() {
        super("Message");
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setFont(text.getFont().deriveFont(32f));
        JButton ok = new JButton("OK");
        // OK only hides the frame, keeping the single instance for the next notification.
        ok.addActionListener(e -> setVisible(false));
        add(new JScrollPane(text), BorderLayout.CENTER);
        add(ok, BorderLayout.SOUTH);
        setSize(600, 400);
    }

    public void setNotification(Notification notification) {
        // A null text just clears the area.
        text.setText(notification.getText());
    }
}
