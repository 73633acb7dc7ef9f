/*
 * Advertises an MQTT broker on the local network over multicast DNS through a single shared
 * instance. register() builds the service record and stores the handle returned by the library.
 * unregister() withdraws that same handle. isRegistered() reports the outcome of the most recent
 * successful call. Failures are printed rather than thrown, so callers learn the result only from
 * isRegistered() or from unregister()'s return value.
 */
package com.belvera.traffic.notificationclient;

import net.posick.mDNS.MulticastDNSService;
import net.posick.mDNS.ServiceInstance;
import net.posick.mDNS.ServiceName;

import org.xbill.DNS.Name;

/**
 *
 * Class providing handling of mDNS
 */
public class MDNS {

    /**
     * Created on the first getInstance() call and returned by every later call.
     */
    private static MDNS theInstance;
    private MulticastDNSService mDNSService;
    private ServiceInstance registeredService;
    /**
     * Set to true only when register() gets a non-null handle back, and set to false only by a
     * successful unregister().
     */
    private boolean registered = false;

    public static MDNS getInstance() {
        if (theInstance == null) {
            theInstance = new MDNS();
        }
        return theInstance;
    }

    private MDNS() {
    }

    /**
     * Returns true only when the library reports success for the stored handle. If the library
     * returns false or throws, the method returns false and the registered flag keeps its previous
     * value.
     */
    public boolean unregister() {
        try {
            // Unregister the registered service
            if (mDNSService.unregister(registeredService)) {
                registered = false;
                return true;
            } else {
                System.err.println("Services Unregistration Failed!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first call builds the MulticastDNSService; later calls reuse it. Failures are printed,
     * not thrown, and leave isRegistered() false.
     */
    public void register() {
        try {
            if (mDNSService == null) {
                mDNSService = new MulticastDNSService();
            }

            // The ternaries below add a trailing dot only if the domain lacks one. With "local."
            // the service name becomes "shiplog-mqtt-broker._mqtt._tcp.local." and the host name
            // becomes "shiplog-mqtt-broker.local.".
            String domain = "local.";
            String hostname = "shiplog-mqtt-broker";
            String instanceKey = "info";
            String instanceKeyVal = "Mosquitto_Shiplog_MQTT_Broker";

            // Register a service
            ServiceName srvName = new ServiceName(hostname + "._mqtt._tcp." + (domain.endsWith(".") ? domain : domain + "."));
            Name fqn = new Name(hostname + "." + (domain.endsWith(".") ? domain : domain + "."));

            // Carries zero SRV priority and weight, port 1883 and one TXT entry of the form
            // key=value.
            ServiceInstance service = new ServiceInstance(srvName, 0, 0, 1883, fqn, instanceKey + "=" + instanceKeyVal);
            registeredService = mDNSService.register(service);
            if (registeredService != null) {
                registered = true;
                System.out.println("Services Successfully Registered: \n\t" + registeredService);
            } else {
                System.err.println("Services Registration Failed!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRegistered() {
        return registered;
    }

}
