// Stand-in for mdnsjava's ServiceInstance: a service to advertise, with its host, port and one
// key=value text entry.
package net.posick.mDNS;

import org.xbill.DNS.Name;

public class ServiceInstance {
  final ServiceName name;
  final int priority;
  final int weight;
  final int port;
  final Name host;
  final String text;

  public ServiceInstance(ServiceName name, int priority, int weight, int port, Name host, String text) {
    this.name = name;
    this.priority = priority;
    this.weight = weight;
    this.port = port;
    this.host = host;
    this.text = text;
  }

  @Override
  public String toString() {
    return name + " at " + host + ":" + port + " [" + text + "]";
  }
}
