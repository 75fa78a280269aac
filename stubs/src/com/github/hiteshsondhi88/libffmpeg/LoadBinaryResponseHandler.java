// Stands in for FFmpegAndroid's LoadBinaryResponseHandler: callbacks of FFmpeg.loadBinary.
package com.github.hiteshsondhi88.libffmpeg;

public interface LoadBinaryResponseHandler {
  void onStart();

  void onFailure();

  void onSuccess();

  void onFinish();
}
