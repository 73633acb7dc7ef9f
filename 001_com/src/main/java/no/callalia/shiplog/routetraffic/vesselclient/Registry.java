package no.callalia.shiplog.routetraffic.vesselclient;

import java.util.prefs.Preferences;

/**
 * The client's settings, kept in the Java Preferences user node of this package.
 */
public class Registry {
    private static final Preferences PREFERENCES = Preferences.userNodeForPackage(Registry.class);

    public static boolean isKeyStoredInRegistry(String key) {
        return PREFERENCES.get(key, null) != null;
    }

    public static String getValueFromRegistry(String key) {
        return PREFERENCES.get(key, null);
    }
}
