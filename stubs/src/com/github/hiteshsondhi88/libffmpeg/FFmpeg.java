// Stands in for FFmpegAndroid's FFmpeg: runs the command with the system's ffmpeg binary instead of a bundled one.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
  private static FFmpeg instance;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean running;

  public static synchronized FFmpeg getInstance(Context context) {
    if (instance == null) instance = new FFmpeg();
    return instance;
  }

  /** Callbacks arrive on the main thread, as the library delivered them. */
  public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
    boolean found = false;
    for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
      found |= new File(dir, "ffmpeg").canExecute();
    if (!found) throw new FFmpegNotSupportedException("no ffmpeg binary on PATH");
    mainHandler.post(() -> {
      handler.onStart();
      handler.onSuccess();
      handler.onFinish();
    });
  }

  /** Runs "ffmpeg" with cmd on a background thread; each output line goes to onProgress. */
  public synchronized void execute(final String[] cmd, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
    if (running) throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
    running = true;
    mainHandler.post(handler::onStart);
    new Thread(() -> {
      StringBuilder output = new StringBuilder();
      int exit = -1;
      try {
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        args.add(0, "ffmpeg");
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        process.getOutputStream().close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) {
          output.append(line).append('\n');
          final String progress = line;
          mainHandler.post(() -> handler.onProgress(progress));
        }
        exit = process.waitFor();
      } catch (Exception e) {
        output.append(e);
      }
      final boolean success = exit == 0;
      final String result = output.toString();
      synchronized (FFmpeg.this) {
        running = false;
      }
      mainHandler.post(() -> {
        if (success) handler.onSuccess(result);
        else handler.onFailure(result);
        handler.onFinish();
      });
    }, "ffmpeg").start();
  }
}
