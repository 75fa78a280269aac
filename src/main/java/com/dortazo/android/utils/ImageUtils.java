/*
 * Moves chat media between the app's private files directory and an S3 bucket, and prepares
 * bitmaps for that exchange. downloadObject and downloadVideo fetch a message's payload through
 * the shared TransferManager, delete the remote copy for one-to-one, non-fade messages, update the
 * stored message and post a MessageEvent on the default EventBus. uploadObject pushes a video's
 * thumbnail before the video itself, and sends the XMPP message only once the main upload is done
 * and the message still exists. compressImage, calculateInSampleSize and createThumbnail shrink
 * and rotate decoded images, and isInsideDirectory keeps download paths inside the files
 * directory.
 */
package com.dortazo.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.s3.transfermanager.Download;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.dortazo.android.R;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.xmpp.CustomMessage;
import com.dortazo.android.xmpp.MessageSender;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Downloads the S3 object named by the message payload into the files directory, blocking the
     * calling thread until the transfer ends. For types 2 and 3 it also writes a thumbnail beside
     * the file. Both a completed download and an S3 404 mark the message downloaded and post event
     * code 8; other failures are only logged.
     */
    public static void downloadObject(Context context, Message message) {
        // Types not matched below keep the payload itself as the object key.
        String fileName = message.getPayload();

        if (message.getMessageType() == 2 || message.getMessageType() == 3 || message.getMessageType() == 7 || message.getMessageType() == 8) {
            fileName = message.getPayload();
        } else if (message.getMessageType() == 4 || message.getMessageType() == 5) {
            // video messages download their thumbnail first
            fileName = ImageUtils.createVideoThumbUrl(fileName);
        }

        File directoryPath = context.getFilesDir();
        File downloadFile = new File(directoryPath, fileName);
        // A payload whose path resolves outside the files directory, for example through ../
        // segments, is dropped silently: nothing is downloaded, updated or posted.
        if (!isInsideDirectory(directoryPath, downloadFile)) {
            return;
        }

        TransferManager transferManager = ImageTransferUtils.getTransferManager();

        try {
            Download downloadObject = transferManager.download(S3Constants.IMAGES_BUCKET_NAME, fileName, downloadFile);
            // Blocks until the transfer finishes; a failed transfer surfaces as one of the Amazon
            // exceptions caught below.
            downloadObject.waitForCompletion();
            if (downloadObject != null && downloadObject.isDone()) {

                if (message.getMessageType() == 2 || message.getMessageType() == 3) {
                    // The thumbnail takes the payload name with a thumb_ prefix, so abc.jpg gives
                    // thumb_abc.jpg. The prefix changes the path, so it is checked against the
                    // directory again.
                    File thumbFile = new File(directoryPath, "thumb_" + fileName);
                    if (isInsideDirectory(directoryPath, thumbFile)) try {
                        FileOutputStream thumbOutputStream = new FileOutputStream(thumbFile);
                        try {
                            // The image is first downscaled and rotated by compressImage, so
                            // createThumbnail crops an upright, smaller bitmap. A null result
                            // leaves the thumb file empty.
                            Bitmap originalImage = ImageUtils.compressImage(downloadFile.getAbsolutePath());
                            if (originalImage != null) {
                                ImageUtils.createThumbnail(context, originalImage, thumbOutputStream);
                            }
                        } finally {
                            // The stream is closed even if decoding or compressing throws.
                            thumbOutputStream.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Group and fade messages keep their object in the bucket; only the other messages
                // remove it after downloading.
                if (!message.isGrpMessage() && !message.isFades() && !message.isMultiFade()) {
                    ImageTransferUtils.getS3Client().deleteObject(S3Constants.IMAGES_BUCKET_NAME, fileName);
                }
                // The refreshed message returned by the handler replaces the local reference
                // before it is posted.
                message = MessageHandler.updateDownloadStatus(message);
                EventBus.getDefault().post(new MessageEvent(message, 8));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (AmazonS3Exception s3Exception) {
            s3Exception.printStackTrace();
            // A 404 means the object is not in the bucket, so the message is marked downloaded and
            // posted exactly as on success.
            if (s3Exception.getStatusCode() == 404) {
                message = MessageHandler.updateDownloadStatus(message);
                EventBus.getDefault().post(new MessageEvent(message, 8));
            }
        } catch (AmazonClientException amazonClientException) {
            amazonClientException.printStackTrace();
        }

    }

    /**
     * Derives the thumbnail key from a video key by replacing every MP4 with JPG, so a1.MP4
     * becomes a1.JPG. Matching is case-sensitive, so a1.mp4 comes back unchanged.
     */
    public static String createVideoThumbUrl(String filePath) {
        return filePath.replace("MP4", "JPG");
    }

    /**
     * Center-crops the bitmap to the thumbnail size from resources, writes it to the stream as
     * JPEG at quality 100 and returns the thumbnail height. The input bitmap is recycled here, so
     * callers must not use it afterwards, and the stream is left open for the caller to close.
     */
    public static int createThumbnail(Context context, Bitmap imageBitmap, FileOutputStream fileOutputStream) {
        
        int THUMBNAIL_WIDTH = context.getResources().getInteger(R.integer.thumbnail_width);
        int THUMBNAIL_HEIGHT = context.getResources().getInteger(R.integer.thumbnail_height);

        Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        imageBitmap.recycle();

        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        int bitmapHeight = thumbBitmap.getHeight();
        thumbBitmap.recycle();

        return bitmapHeight;
    }

    /**
     * Decodes an image file to at most 612 wide and 816 tall, keeping its aspect ratio, then
     * rotates it upright from the EXIF orientation tag. Returns null when the file cannot be
     * decoded.
     */
    public static Bitmap compressImage(String imageUri) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;

        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // Example: a photo 3264 wide and 2448 tall has ratio 1.33, above 0.75, so it is fitted by
        // width. The scale 612/3264 = 0.1875 gives 612 by 459. Images already within both limits
        // keep their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // The sample size makes the decoder skip pixels, so the full-size image is never loaded;
        // for the example above it is 5.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;

        // this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(imageUri, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        // After the real decode, outWidth and outHeight hold the sampled size, so these ratios
        // stretch that bitmap exactly to the target computed above.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        if (bmp == null) {
            return null;
        }
        // A side that the fit rounds down to 0 keeps the decoded size.
        if (actualWidth > 0 && actualHeight > 0)
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
        ExifInterface exif;

        try {
            exif = new ExifInterface(imageUri);
            // A missing tag reads as 1 and leaves the matrix as identity. Values 6, 3 and 8 rotate
            // by 90, 180 and 270 degrees, and any other value is left as is.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }

            // Runs even with the identity matrix. A failed EXIF read skips rotation and keeps the
            // scaled bitmap.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * Picks the decoder sample size as the smaller of the rounded height and width ratios, then
     * raises it until the sampled pixel count is at most twice the requested area. Example: 3264
     * by 2448 down to 612 by 459 gives 5, and 7990272 / 25 = 319611 is under the cap of 561816, so
     * 5 is kept.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;

        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Downloads a video payload into the files directory, blocking until the transfer ends.
     * Returns true when the transfer returns without an exception, and false when the path escapes
     * the directory or a transfer error occurs. For one-to-one, non-fade messages both the video
     * and its JPG thumbnail are deleted from the bucket; a 404 deletes the local message record
     * instead.
     */
    public static boolean downloadVideo(Context context, Message message) {
        boolean done = false;
        String fileName = message.getPayload();
        File directoryPath = context.getFilesDir();
        File downloadFile = new File(directoryPath, fileName);
        if (!isInsideDirectory(directoryPath, downloadFile)) {
            return done;
        }

        TransferManager transferManager = ImageTransferUtils.getTransferManager();

        try {
            Download downloadObject = transferManager.download(S3Constants.IMAGES_BUCKET_NAME, fileName, downloadFile);
            downloadObject.waitForCompletion();
            if (downloadObject != null && downloadObject.isDone()) {

                String thumbFileName = ImageUtils.createVideoThumbUrl(fileName);

                if (!message.isGrpMessage() && !message.isFades() && !message.isMultiFade()) {
                    ImageTransferUtils.getS3Client().deleteObject(S3Constants.IMAGES_BUCKET_NAME, thumbFileName);
                    ImageTransferUtils.getS3Client().deleteObject(S3Constants.IMAGES_BUCKET_NAME, fileName);
                }
                
                message = MessageHandler.setVideoDownloaded(message);
                // Posted with the single-argument event constructor, unlike the code 8 event used
                // for images.
                EventBus.getDefault().post(new MessageEvent(message));
            }
            done = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (AmazonS3Exception s3Exception) {
            s3Exception.printStackTrace();
            if (s3Exception.getStatusCode() == 404) {
                message.delete();
            }
        } catch (AmazonClientException amazonClientException) {
            amazonClientException.printStackTrace();
        }

        return done;
    }


    /**
     * Uploads the message's file from the files directory under its bare file name, blocking
     * throughout. For types 4 and 5 the derived thumbnail goes first, and if that upload is not
     * done the video is not sent. Once the main upload is done, the message is marked uploaded and
     * the XMPP message is sent, but only if the message still exists in storage.
     */
    public static void uploadObject(Context context, Message message) {

        String filePath = context.getFilesDir() + File.separator + message.getPayload();

        File fileToSend = new File(filePath);

        if (fileToSend != null) {

            if (message.getMessageType() == 4 || message.getMessageType() == 5) {
                String thumbFilePath = createVideoThumbUrl(filePath);
                File thumbFileToSend = new File(thumbFilePath);

                TransferManager transferManager;

                try {

                    if (!thumbFileToSend.exists()) {
                        if (thumbFileToSend.createNewFile()) {
                            transferManager = ImageTransferUtils.getTransferManager();
                            Upload uploadThumb = transferManager.upload(S3Constants.IMAGES_BUCKET_NAME, thumbFileToSend.getName(), thumbFileToSend);

                            try {
                                uploadThumb.waitForUploadResult();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (!uploadThumb.isDone()) {
                                return;
                            }

                        }
                    } else {
                        transferManager = ImageTransferUtils.getTransferManager();
                        Upload uploadThumb = transferManager.upload(S3Constants.IMAGES_BUCKET_NAME, thumbFileToSend.getName(), thumbFileToSend);

                        try {
                            uploadThumb.waitForUploadResult();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!uploadThumb.isDone()) {
                            return;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Stores the thumbnail's pixel height, read from its bounds without decoding
                // pixels, on the message. This also runs after an IOException in the thumbnail
                // step.
                message.setImageHeight(getIMGHeight(Uri.parse(thumbFilePath)));
            }

            try {

                TransferManager transferManager = ImageTransferUtils.getTransferManager();
                Upload uploadObject = transferManager.upload(S3Constants.IMAGES_BUCKET_NAME, fileToSend.getName(), fileToSend);
                uploadObject.waitForUploadResult();

                if (uploadObject.isDone()) {
                    Log.d("Fades", "3");
                    CustomMessage customMessage = AppUtils.createXMPPMessage(message);

                    // A message deleted while uploading is neither marked uploaded nor sent.
                    if (MessageHandler.messageExists(customMessage)) {
                        MessageHandler.updateUploadStatus(message);
                        MessageSender.sendMessage(customMessage);
                        Log.d("Fades", "5");
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (AmazonS3Exception s3Exception) {
                s3Exception.printStackTrace();
            } catch (AmazonClientException amazonClientException) {
                amazonClientException.printStackTrace();
            }
        }
    }

    /**
     * Writes a mini-kind frame of the video at filePath to the caller's stream as JPEG at quality
     * 100, then recycles the frame.
     */
    public static void createVideoThumbnail(String filePath, FileOutputStream fileOutputStream) {
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        thumb.recycle();
    }

    /**
     * Deletes the key from the images bucket in an AsyncTask, so the caller returns at once and
     * failures are not reported back.
     */
    public static void deleteImageFromS3(final String filename) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                ImageTransferUtils.getS3Client().deleteObject(S3Constants.IMAGES_BUCKET_NAME, filename);
                return null;
            }
        }.execute();
    }

    /**
     * Works like deleteImageFromS3 but also removes the JPG thumbnail key derived by
     * createVideoThumbUrl.
     */
    public static void deleteVideoFromS3(final String filename) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                String thumbFileName = ImageUtils.createVideoThumbUrl(filename);
                ImageTransferUtils.getS3Client().deleteObject(S3Constants.IMAGES_BUCKET_NAME, filename);
                ImageTransferUtils.getS3Client().deleteObject(S3Constants.IMAGES_BUCKET_NAME, thumbFileName);
                return null;
            }
        }.execute();
    }

    /**
     * Compares canonical paths, so ../ segments and symlinks are resolved first. The separator is
     * appended so that a sibling such as files2 does not pass as inside files, and the directory
     * itself also fails the check. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads only the image bounds from the URI's path and returns the height without decoding any
     * pixels.
     */
    public static int getIMGHeight(Uri uri) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        File file = new File(uri.getPath());
        BitmapFactory.decodeFile(file.getAbsolutePath(), bmpFactoryOptions);
        return bmpFactoryOptions.outHeight;
    }
}
