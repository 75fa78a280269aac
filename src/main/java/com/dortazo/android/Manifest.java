/*
 * Holds the name string of this package's C2D_MESSAGE permission.
 */
package com.dortazo.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dortazo.android.permission.C2D_MESSAGE";
    }
}
