// Stand-in for Apache Cordova (not served): reads res/xml/config.xml (<content src>, <preference>).
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class ConfigXmlParser {
    private String launchUrl = "file:///android_asset/www/index.html";
    private final CordovaPreferences prefs = new CordovaPreferences();

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getClass().getPackage().getName());
        if (id == 0) {
            id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        }
        if (id == 0) {
            return;
        }
        try (XmlResourceParser xml = context.getResources().getXml(id)) {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only <content> and <preference> tags are read; Cordova's parser also turns
                // <feature> tags into plugin entries, which this stub never collects.
                if ("content".equals(xml.getName())) {
                    String src = xml.getAttributeValue(null, "src");
                    if (src != null) {
                        launchUrl = src.contains(":") ? src : "file:///android_asset/www/" + src;
                    }
                } else if ("preference".equals(xml.getName())) {
                    prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
