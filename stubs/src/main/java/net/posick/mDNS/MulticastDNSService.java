// Stand-in for mdnsjava's MulticastDNSService: hands each service on to JmDNS, bound to this
// host's address, which advertises it over mDNS.
package net.posick.mDNS;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class MulticastDNSService {
  private JmDNS jmdns;
  private final Map<ServiceInstance, ServiceInfo> registered = new HashMap<>();

  public ServiceInstance register(ServiceInstance service) throws IOException {
    if (jmdns == null) {
      // Binds JmDNS once, to the first service's host, ignoring later hosts; mdnsjava puts each
      // instance's own host in its record.
      jmdns = JmDNS.create(InetAddress.getLocalHost(), service.host.getLabelString(0));
    }
    String[] entry = service.text.split("=", 2);
    ServiceInfo info = ServiceInfo.create(service.name.type, service.name.instance, service.port, service.weight,
        service.priority, Map.of(entry[0], entry.length > 1 ? entry[1] : ""));
    jmdns.registerService(info);
    registered.put(service, info);
    return service;
  }

  public boolean unregister(ServiceInstance service) {
    ServiceInfo info = registered.remove(service);
    if (info == null) {
      return false;
    }
    jmdns.unregisterService(info);
    return true;
  }
}
