// Stand-in for mdnsjava's ServiceName: a DNS-SD name, the instance before the service type.
package net.posick.mDNS;

public class ServiceName {
  final String instance;
  final String type;

  public ServiceName(String name) {
    instance = name.substring(0, name.indexOf("._"));
    type = name.substring(name.indexOf("._") + 1);
  }

  @Override
  public String toString() {
    return instance + "." + type;
  }
}
