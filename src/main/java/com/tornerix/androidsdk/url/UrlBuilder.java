package com.tornerix.androidsdk.url;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;

public class UrlBuilder {
	final private static String tag = UrlBuilder.class.getSimpleName();
	
	/**
	 * Adds params as query parameters to the url, skipping empty values
	 * @param url - url to be modified
	 * @param params - params to append
	 * @return the url with the parameters appended, or an empty string on error
	 */
	public static String addParameters(String url, Bundle params)
	{
		Uri.Builder builder;
		try
		{
			Uri uri = Uri.parse(url);
			builder = uri.buildUpon();
			if (params != null && params.keySet().size() > 0) {
				Iterator<String> keys = params.keySet().iterator();
				while (keys.hasNext()) {
          String key = keys.next();
          Object value = params.get(key);
          String param = (value == null) ? null : value.toString();
          if (param != null && !param.isEmpty())
  					builder.appendQueryParameter(key, param);
				}
			}
		}
		catch (Exception exc)
		{				
			Log.e (tag, "Exception when adding parameters to url " + url + ": " + exc);
			return "";
		}
		
		return builder.build().toString();
	}
}
