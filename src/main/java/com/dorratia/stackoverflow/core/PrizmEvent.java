/*
 * Holds one analytics event: its name, creation time in epoch milliseconds, token, device id and
 * properties, as public fields that Prizm serializes to JSON with Gson.
 */
package com.dorratia.stackoverflow.core;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PrizmEvent {
  // increase this if you add properties to every event by default
  private static final int COMMON_PROPERTIES_COUNT = 1;

  /**
   * Writes app_version into the given map, overwriting any caller value. A null map is replaced by
   * a HashMap, which accepts a null version; a Hashtable from Prizm.track throws on one.
   */
  private void addCommonProperties(String appVersion) {
    if (properties == null) {
      properties = new HashMap<>(COMMON_PROPERTIES_COUNT);
    }
    properties.put("app_version", appVersion);
  }

  public String evt;
  public Map<String, Object> properties;
  public long now;
  public String accessToken;
  public String deviceId;

  public PrizmEvent(String eventName, String accessToken, String deviceId, String appVersion) {
    this(eventName, null, accessToken, deviceId, appVersion);
  }

  public PrizmEvent(String eventName, Map<String, Object> properties, String accessToken, String deviceId, String appVersion) {
    this.evt = eventName;
    this.properties = properties;
    this.now = new Date().getTime();
    this.accessToken = accessToken;
    this.deviceId = deviceId;
    addCommonProperties(appVersion);
  }
}
