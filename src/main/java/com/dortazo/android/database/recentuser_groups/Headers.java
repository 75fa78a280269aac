/*
 * Holds a single header string through a getter and setter. The field is package-private and
 * starts as null.
 */
package com.dortazo.android.database.recentuser_groups;

public class Headers {
    String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
