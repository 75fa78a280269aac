package com.dortazo.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import awe.com.imageshandling.CameraFragment;
import awe.com.imageshandling.Utils;

import com.dortazo.android.database.chat.Message;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.utils.ImageUtils;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.CountDownLatch;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class CompressVideoService extends IntentService {
    private FFmpeg ffmpeg;
    private volatile CountDownLatch jobDone;
    Message message;
    String DIRECTORY = "Fade";

    public CompressVideoService() {
        super("CompressVideoService");
    }

    /**
     * Queues a send-mode job. The saveToGallery flag picks the branch in onHandleIntent; with
     * false, only the "message" extra is read.
     */
    public static void startVideoProcessingForSending(Context context, Message message, boolean saveToGallery) {
        Intent intent = new Intent(context, CompressVideoService.class);
        intent.putExtra("message", message);
        intent.putExtra("saveToGallery", saveToGallery);
        context.startService(intent);
    }

    /**
     * Queues a gallery-mode job using raw file paths. If saveToGallery is false, these path extras
     * are ignored and a "message" extra is expected instead.
     */
    public static void saveVideoToGallery(Context context, boolean saveToGallery, String originalFile, String overlayFile, int videoWidth) {
        Intent intent = new Intent(context, CompressVideoService.class);
        intent.putExtra("saveToGallery", saveToGallery);
        intent.putExtra("originalFile", originalFile);
        intent.putExtra("overlayFile", overlayFile);
        intent.putExtra("videoWidth", videoWidth);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            boolean saveToGallery = intent.getBooleanExtra("saveToGallery", false);
            File originalFileToDelete, overlayFileToDelete;
            int videoWidth;
            String originalFilePath;
            String overlayfilePAth;
            if (!saveToGallery) {
                message = (Message) intent.getSerializableExtra("message");
                if (message != null) {
                    videoWidth = message.getVideoWidth();
                    // In send mode the payload is a file name relative to the app's files
                    // directory. After a successful run it is replaced by the compressed file's
                    // name.
                    originalFilePath = getFilesDir() + File.separator + message.getPayload();
                    overlayfilePAth = message.getOverLayFilePath();
                    originalFileToDelete = new File(originalFilePath);
                    overlayFileToDelete = new File(overlayfilePAth);
                    loadVideoLibrary(saveToGallery, this, originalFileToDelete, overlayFileToDelete, videoWidth);
                }
            } else {
                videoWidth = intent.getIntExtra("videoWidth", 0);
                originalFilePath = intent.getStringExtra("originalFile");
                overlayfilePAth = intent.getStringExtra("overlayFile");
                originalFileToDelete = new File(originalFilePath);
                overlayFileToDelete = new File(overlayfilePAth);
                // Gallery mode does nothing unless the overlay file exists. The original file is
                // then left in place.
                if (overlayFileToDelete.exists())
                    loadVideoLibrary(saveToGallery, this, originalFileToDelete, overlayFileToDelete, videoWidth);
            }
        }
    }

    /**
     * Processing starts only from onSuccess. A load failure or an unsupported device ends
     * silently, and both input files are kept.
     */
    private void loadVideoLibrary(final boolean saveToGallery, final Context context, final File originalFile, final File overlayFile, final int videoWidth) {
        jobDone = new CountDownLatch(1);
        ffmpeg = FFmpeg.getInstance(this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onStart() {
                    Log.d("PreviewActivity", "video lib started");
                }

                @Override
                public void onFailure() {
                    jobDone.countDown();
                }

                @Override
                public void onSuccess() {
                    Log.d("PreviewActivity", "video lib loaded");
                    processVideo(saveToGallery, CompressVideoService.this, originalFile, overlayFile, videoWidth);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.d("Service", e.toString());
            jobDone.countDown();
        }
        try {
            jobDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void processVideo(final boolean saveToGallery, Context context, final File originalFile, final File overlayFile, final int videoWidth) {

        final File tempVideoFile = Utils.getOutputMediaFile(context, CameraFragment.MEDIA_TYPE_VIDEO);
        // Passing false for ownerOnly makes the output readable by everyone, not just this app.
        tempVideoFile.setReadable(true, false);


        // The first input is scaled to videoWidth wide, and -1 keeps its aspect ratio. The second
        // input is then drawn over it at the top-left corner. For example, width 720 gives
        // "scale=720:-1,overlay=0:0". "-y" overwrites the temp file without prompting, and
        // "ultrafast" favours encode speed over output size.
        String[] cmd1 = {"-y", "-i", originalFile.getAbsolutePath(), "-i", overlayFile.getAbsolutePath(), "-filter_complex", "scale=" + videoWidth + ":-1,overlay=0:0", "-c:v",
                "libx264", "-preset", "ultrafast", tempVideoFile.getAbsolutePath()};

        try {
            ffmpeg.execute(cmd1, new FFmpegExecuteResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onSuccess(String output) {
                    if (saveToGallery) {
                        // The target is Movies/Fade in shared storage. If the folder cannot be
                        // created, the job stops with a toast and the input files are kept.
                        File videoSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator + DIRECTORY);
                        if (!videoSavePath.exists()) {
                            boolean res = videoSavePath.mkdirs();
                            if (!res) {
                                Toast.makeText(CompressVideoService.this, "Video saving failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }


                        // The gallery copy keeps the temp file's name. Any earlier file with that
                        // name is removed first.
                        File _file = new File(videoSavePath, tempVideoFile.getName());

                        if (_file.exists()) _file.delete();

                        try {
                            // copyFile copies the bytes and leaves the source file where it is.
                            copyFile(tempVideoFile.getAbsolutePath(), _file.getAbsolutePath());
                            // Tell the media scanner about the new file so that it is
                            // immediately available to the user.
                            if (Build.VERSION.SDK_INT >= 19) {
                                // KitKat
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(_file);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                // Below API 19, this broadcasts a mount event to trigger a full
                                // rescan of external storage instead of a single-file scan.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                            }
                            Toast.makeText(CompressVideoService.this, "Video saved to gallery", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(CompressVideoService.this, "Video saving failed", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    } else {
                        // Thumbnail errors are only logged. The message is still marked processed
                        // below.
                        String thumbUrl = ImageUtils.createVideoThumbUrl(tempVideoFile.getAbsolutePath());
                        File thumbFile = new File(thumbUrl);
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(thumbFile);
                            if (fileOutputStream == null) return;
                            ImageUtils.createVideoThumbnail(tempVideoFile.getAbsolutePath(), fileOutputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The payload now names the compressed file. The message is saved before
                        // event type 4 is posted, so receivers read the stored state.
                        message.setVideoProcessed(true);
                        message.setPayload(tempVideoFile.getName());
                        message.save();
                        EventBus.getDefault().post(new MessageEvent(message, 4));
                    }
                    // Inputs are deleted only after a successful encode. A failed encode leaves
                    // both in place.
                    if (originalFile.exists()) originalFile.delete();
                    if (overlayFile.exists()) overlayFile.delete();

                }

                @Override
                public void onFailure(String message) {
                    Log.d("Service", message);
                    Toast.makeText(CompressVideoService.this, message, Toast.LENGTH_LONG).show();


                }

                @Override
                public void onFinish() {
                    jobDone.countDown();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            e.printStackTrace();
            jobDone.countDown();
        }
    }


    /**
     * Copies source to destination; the destination is created or truncated. transferFrom may copy
     * fewer bytes than asked, so the loop resumes at the running offset. For example, with a 10 MB
     * source and 4 MB on the first call, the next call asks for 6 MB at offset 4 MB. An empty
     * source makes one zero-length call and ends.
     */
    public static void copyFile(String path_source, String path_destination)
            throws IOException {

        File file_Source = new File(path_source);
        File file_Destination = new File(path_destination);

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(file_Source).getChannel();
            destination = new FileOutputStream(file_Destination).getChannel();

            long count = 0;
            long size = source.size();
            do {
                count += destination.transferFrom(source, count, size - count);
            } while (count < size);
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }
}
