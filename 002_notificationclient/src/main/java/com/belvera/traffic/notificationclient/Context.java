package com.belvera.traffic.notificationclient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * The areas, zones and limits of the data file context.json
 */
public class Context {

  public static int NMEA_PORT;
  public static float INNER_SONE_MULTIPLIER;
  /**
   * Default arrival warning limits, in nautical miles.
   */
  public static float NOTIFICATION_LIMIT_CREW;
  public static float NOTIFICATION_LIMIT_AUDIENCE;
  public static ArrayList<AISAreaEntity> AREA_LIST = new ArrayList<AISAreaEntity>();
  public static ArrayList<AISAreaEntity> DANGER_LIST = new ArrayList<AISAreaEntity>();
  public static ArrayList<AISAreaEntity> SPEEDLIMITZONE = new ArrayList<AISAreaEntity>();
  public static ArrayList<AISAreaEntity> TRASE_LIST = new ArrayList<AISAreaEntity>();
  public static HashMap<String, AISAreaEntity> AUDIO_INFO_ZONE_LIST = new HashMap<String, AISAreaEntity>();
  public static HashMap<String, AISAreaEntity> VIDEO_INFO_ZONE_LIST = new HashMap<String, AISAreaEntity>();
  /**
   * Keyed by area name.
   */
  public static HashMap<String, AISAreaEntity> PASSENGERZONE_MAP = new HashMap<String, AISAreaEntity>();
  public static HashMap<String, AISAreaEntity> MANUEVERZONE_MAP = new HashMap<String, AISAreaEntity>();
  /**
   * Keyed by lower-case area name.
   */
  public static HashMap<String, BayDeviationObject> bayDevMap = new HashMap<String, BayDeviationObject>();

  /**
   * Fills each field from the member of the data file that has its name.
   */
  public static void load() throws Exception {
    try (Reader reader = new InputStreamReader(Context.class.getResourceAsStream("/context.json"), StandardCharsets.UTF_8)) {
      JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
      Gson gson = new Gson();
      for (Field field : Context.class.getFields()) {
        if (data.has(field.getName())) {
          field.set(null, gson.fromJson(data.get(field.getName()), field.getGenericType()));
        }
      }
    }
  }
}
