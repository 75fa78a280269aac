package com.dortazo.android.utils.country_code_utils;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads assets/countrycodes.plist, an array of dicts of string values, into one map per dict.
 */
public class CountryCodeParser {

    private Context context;

    public CountryCodeParser(Context context) {
        this.context = context;
    }

    public List<HashMap<String, String>> getCountryCodePlistValues() {
        List<HashMap<String, String>> values = new ArrayList<>();
        try (InputStream in = context.getAssets().open("countrycodes.plist")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            HashMap<String, String> dict = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG)
                    continue;
                if (parser.getName().equals("dict")) {
                    dict = new HashMap<>();
                    values.add(dict);
                } else if (parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (parser.getName().equals("string")) {
                    dict.put(key, parser.nextText());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        return values;
    }
}
