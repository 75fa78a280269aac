package com.dortazo.android.utils;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.dortazo.android.Fade;
import com.dortazo.android.R;

/**
 * One S3 client and transfer manager for the app, built on first use from the s3_* string
 * resources (endpoint, access key, secret key) with path-style bucket addressing.
 */
public class ImageTransferUtils {

    private static AmazonS3Client s3Client;
    private static TransferManager transferManager;

    public static synchronized AmazonS3Client getS3Client() {
        if (s3Client == null) {
            Context context = Fade.getAppContext();
            s3Client = new AmazonS3Client(new BasicAWSCredentials(context.getString(R.string.s3_access_key), context.getString(R.string.s3_secret_key)));
            s3Client.setEndpoint(context.getString(R.string.s3_endpoint));
            s3Client.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));
        }
        return s3Client;
    }

    public static synchronized TransferManager getTransferManager() {
        if (transferManager == null)
            transferManager = new TransferManager(getS3Client());
        return transferManager;
    }
}
