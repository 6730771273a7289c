package com.tornerix.androidsdk.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for parsing any segments data in the root body json object
 */
public class SegmentParser {

  final private static String tag = SegmentParser.class.getSimpleName();

  /**
   * Returns a JSONArray of segments defined in the root 'body' json
   * @param rootBody json object that contains a "body" json object
   * @return json array of segments if any, or an empty json array
   */
  public static JSONArray getSegments(JSONObject rootBody) {
    JSONArray segments = new JSONArray();
    try {
      if (rootBody.has("body")) {
        JSONObject body = rootBody.getJSONObject("body");
        if (body.has("segments")) segments = body.getJSONArray("segments");
      }
    } catch (JSONException e) {
      Log.e(tag, "Krux segments parse segments error.");
    } catch (Exception e) {
      Log.e(tag, "Exception: " + e);
    }
    return segments;
  }
}
