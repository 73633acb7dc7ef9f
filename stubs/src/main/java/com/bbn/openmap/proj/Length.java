// Stand-in for OpenMap's Length: the units a radius is given in.
package com.bbn.openmap.proj;

public enum Length {
  METER(1), NM(1852);

  private final double meters;

  Length(double meters) {
    this.meters = meters;
  }

  public double toMeters(double value) {
    return value * meters;
  }
}
