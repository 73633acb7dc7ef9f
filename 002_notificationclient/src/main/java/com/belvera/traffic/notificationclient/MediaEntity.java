package com.belvera.traffic.notificationclient;

/**
 *
 * This class provides containment for media entities
 */
public class MediaEntity {

  private String name;
  private String url;
  private String etag;

  /**
   * Values are set only here; there are no setters.
   */
  public MediaEntity(String name, String url, String etag) {
    this.name = name;
    this.url = url;
    this.etag = etag;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the url
   */
  public String getUrl() {
    return url;
  }

  /**
   * @return the ETAG
   */
  public String getEtag() {
    return etag;

  }
}
