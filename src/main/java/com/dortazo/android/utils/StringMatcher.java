package com.dortazo.android.utils;

import java.text.Normalizer;

public class StringMatcher {

    /**
     * True when value starts with keyword, ignoring case and accents, so "émile" matches the
     * section "E".
     */
    public static boolean match(String value, String keyword) {
        return Normalizer.normalize(value, Normalizer.Form.NFD).regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
