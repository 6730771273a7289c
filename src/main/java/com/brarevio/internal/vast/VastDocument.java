package com.brarevio.internal.vast;

import android.util.Xml;

import com.brarevio.internal.util.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A parsed VAST (2.0/3.0) document: its ads, in document order. Wrapper ads are replaced by the
 * ads of the documents they point at through {@link #resolveWrappers}.
 */
public class VastDocument {
    private static final String TAG = VastDocument.class.getSimpleName();

    /**
     * Fetches the VAST document a Wrapper points at.
     */
    public interface Resolver {
        /**
         * @return the XML found at url, or null if it cannot be fetched
         */
        String resolve(String url);
    }

    public final List<Ad> ads = new ArrayList<>();

    /**
     * Parses a VAST document and closes the stream.
     *
     * @param stream The XML; null (no usable response) gives a document without ads.
     */
    public static VastDocument parse(InputStream stream) throws XmlPullParserException, IOException {
        VastDocument document = new VastDocument();
        if (stream == null) {
            return document;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding comes from the XML declaration (UTF-8 by default).
            parser.setInput(stream, null);
            document.read(parser);
        } finally {
            stream.close();
        }
        return document;
    }

    private static VastDocument parse(String xml) throws XmlPullParserException, IOException {
        // The wrapper body holds one char per byte read, so ISO-8859-1 gives the bytes back.
        return parse(new ByteArrayInputStream(xml.getBytes(Charset.forName("ISO-8859-1"))));
    }

    private void read(XmlPullParser parser) throws XmlPullParserException, IOException {
        Ad ad = null;
        Creative creative = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                final String name = parser.getName();
                if ("Ad".equals(name)) {
                    ad = new Ad();
                    ad.id = parser.getAttributeValue(null, "id");
                    ads.add(ad);
                } else if (ad != null) {
                    if ("Wrapper".equals(name)) {
                        ad.wrapper = true;
                    } else if ("Linear".equals(name)) {
                        // Only linear creatives are kept; companions and non-linear ads are skipped.
                        creative = new Creative();
                        ad.creatives.add(creative);
                    } else {
                        readElement(parser, name, ad, creative);
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("Ad".equals(parser.getName())) {
                    ad = null;
                } else if ("Linear".equals(parser.getName())) {
                    creative = null;
                }
            }
            event = parser.next();
        }
    }

    private void readElement(XmlPullParser parser, String name, Ad ad, Creative creative)
            throws XmlPullParserException, IOException {
        switch (name) {
            case "AdTitle":
                ad.title = parser.nextText().trim();
                break;
            case "Impression":
                addUrl(ad.impressions, parser.nextText());
                break;
            case "Error":
                addUrl(ad.errors, parser.nextText());
                break;
            case "Pricing":
                ad.price = Double.parseDouble(parser.nextText().trim());
                break;
            case "VASTAdTagURI":
                ad.wrapperUri = parser.nextText().trim();
                break;
            default:
                if (creative != null) {
                    readLinearElement(parser, name, ad, creative);
                }
        }
    }

    private void readLinearElement(XmlPullParser parser, String name, Ad ad, Creative creative)
            throws XmlPullParserException, IOException {
        switch (name) {
            case "Duration":
                creative.duration = parseDuration(parser.nextText());
                if (creative == ad.getFirstCreative()) {
                    ad.duration = creative.duration;
                }
                break;
            case "AdParameters":
                creative.adParameters = parser.nextText();
                break;
            case "Tracking": {
                final String event = parser.getAttributeValue(null, "event");
                final String url = parser.nextText().trim();
                if (event != null && !url.isEmpty()) {
                    creative.addTracking(event, url);
                }
                break;
            }
            case "ClickThrough":
                creative.clickThrough = parser.nextText().trim();
                break;
            case "ClickTracking": {
                final String url = parser.nextText().trim();
                if (!url.isEmpty()) {
                    creative.addTracking("clickTracking", url);
                }
                break;
            }
            case "MediaFile": {
                final MediaFile file = new MediaFile();
                file.type = parser.getAttributeValue(null, "type");
                file.apiFramework = parser.getAttributeValue(null, "apiFramework");
                file.url = parser.nextText().trim();
                if (file.type != null && !file.url.isEmpty() && !creative.mediaFiles.containsKey(file.type)) {
                    creative.mediaFiles.put(file.type, file);
                }
                break;
            }
        }
    }

    private static void addUrl(Set<String> urls, String text) {
        final String url = text.trim();
        if (!url.isEmpty()) {
            urls.add(url);
        }
    }

    /**
     * @param text HH:MM:SS or HH:MM:SS.mmm
     * @return the duration in seconds
     */
    private static double parseDuration(String text) {
        double seconds = 0;
        for (String part : text.trim().split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }

    /**
     * Replaces each Wrapper ad by the ads of the document it points at, following at most depth
     * levels of wrappers. The wrapper's impressions, errors and tracking events are added to those
     * ads. A wrapper that cannot be resolved stays, and leaves the document incomplete.
     */
    public void resolveWrappers(Resolver resolver, int depth) {
        if (depth <= 0) {
            return;
        }
        for (int i = 0; i < ads.size(); i++) {
            final Ad wrapper = ads.get(i);
            if (!wrapper.wrapper || wrapper.wrapperUri == null || wrapper.wrapperUri.isEmpty()) {
                continue;
            }
            final String body = resolver.resolve(wrapper.wrapperUri);
            if (body == null) {
                continue;
            }
            final VastDocument nested;
            try {
                nested = parse(body);
            } catch (Exception e) {
                Logger.log(TAG, "Unable to parse VAST wrapper response", e);
                continue;
            }
            nested.resolveWrappers(resolver, depth - 1);
            if (nested.ads.isEmpty() || !nested.isComplete()) {
                continue;
            }
            for (Ad ad : nested.ads) {
                merge(wrapper, ad);
            }
            ads.remove(i);
            ads.addAll(i, nested.ads);
            i += nested.ads.size() - 1;
        }
    }

    private static void merge(Ad wrapper, Ad ad) {
        ad.impressions.addAll(wrapper.impressions);
        ad.errors.addAll(wrapper.errors);
        final Creative from = wrapper.getFirstCreative();
        final Creative to = ad.getFirstCreative();
        if (from != null && to != null) {
            for (Map.Entry<String, Set<String>> entry : from.trackingEvents.entrySet()) {
                for (String url : entry.getValue()) {
                    to.addTracking(entry.getKey(), url);
                }
            }
        }
    }

    /**
     * @return true when no ad is left as an unresolved Wrapper
     */
    public boolean isComplete() {
        for (Ad ad : ads) {
            if (ad.wrapper) {
                return false;
            }
        }
        return true;
    }
}
