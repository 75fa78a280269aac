package com.dortazo.android;

import backend.Backend;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

/**
 * The stand-in servers on this machine, shared by every test of one JVM (FadeTestRunner keeps this class out of
 * Robolectric's sandboxes). A server that .ci/run or the start script already runs on its port is used as it is.
 */
public final class Servers {
  public static final int BACKEND_PORT = 8085;
  private static Backend backend;

  private Servers() {}

  public static synchronized void backend() throws IOException {
    if (backend == null && !listening(BACKEND_PORT)) backend = Backend.start(BACKEND_PORT);
  }

  static boolean listening(int port) {
    try (Socket ignored = new Socket("127.0.0.1", port)) {
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /** GET on the backend's tester window, e.g. "/test/codes?phone=1.5551234567"; null on 404. */
  public static String testWindow(String pathAndQuery) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BACKEND_PORT + pathAndQuery).openConnection();
    if (c.getResponseCode() == 404) return null;
    try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
      return s.hasNext() ? s.next() : "";
    }
  }
}
