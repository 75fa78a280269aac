// Stands in for FFmpegAndroid's FFmpegExecuteResponseHandler: callbacks of FFmpeg.execute.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
  void onStart();

  void onProgress(String message);

  void onSuccess(String output);

  void onFailure(String message);

  void onFinish();
}
