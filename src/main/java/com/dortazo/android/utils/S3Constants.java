/*
 * Holds the S3 credential strings and bucket names as static, non-final fields that any code can
 * reassign.
 */
package com.dortazo.android.utils;

public class S3Constants {

    public static String ACCESS_KEY = "YOUR_AWS_ACCESS_KEY";
    public static String SECRET = "YOUR_AWS_SECRET_KEY";

    public static String IMAGES_BUCKET_NAME = "vaporfiletransfers";
    public static String PROFILE_BUCKET_NAME = "vaporprofilephotos";
}
