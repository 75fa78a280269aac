package com.dortazo.android;

import backend.Backend;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

/**
 * The stand-in servers on this machine, shared by every test of one JVM (FadeTestRunner keeps this class out of
 * Robolectric's sandboxes). A server already listening on its port (one started by hand, say) is used as it is.
 */
public final class Servers {
  public static final int BACKEND_PORT = 8085, XMPP_PORT = 5222, S3_PORT = 4569;
  private static final File PROSODY_RUN = new File("target/prosody"), S3_RUN = new File("target/s3rver");
  private static Backend backend;
  private static Process s3;

  private Servers() {}

  /** The REST backend, and Prosody beside it (fresh data each JVM), where the backend creates confirmed users. */
  public static synchronized void backend() throws Exception {
    if (backend != null || listening(BACKEND_PORT)) return;
    backend = Backend.start(BACKEND_PORT);
    if (listening(XMPP_PORT)) return;
    run("rm", "-rf", PROSODY_RUN.getPath());
    run("bash", "stubs/prosody/start", PROSODY_RUN.getPath(), "http://127.0.0.1:" + BACKEND_PORT);
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      try {
        run("bash", "stubs/prosody/stop", PROSODY_RUN.getPath());
      } catch (Exception ignored) {
      }
    }));
    backend.onAccount(Backend.prosody("localhost", new File(PROSODY_RUN, "prosody.cfg.lua").getAbsolutePath()));
  }

  /** S3 for chat media: s3rver with the app's bucket (fresh data each JVM), as R.string.s3_endpoint names it. */
  public static synchronized void s3() throws Exception {
    if (s3 != null || listening(S3_PORT)) return;
    run("rm", "-rf", S3_RUN.getPath());
    S3_RUN.mkdirs();
    s3 = new ProcessBuilder("s3rver", "-d", S3_RUN.getPath(), "-a", "127.0.0.1", "-p", String.valueOf(S3_PORT),
        "--configure-bucket", "vaporfiletransfers", "--allow-mismatched-signatures")
        .redirectErrorStream(true).redirectOutput(new File(S3_RUN.getPath() + ".log")).start();
    Runtime.getRuntime().addShutdownHook(new Thread(s3::destroy));
    while (!listening(S3_PORT)) {
      if (!s3.isAlive()) throw new IOException("s3rver failed, see " + S3_RUN.getPath() + ".log");
      Thread.sleep(100);
    }
  }

  private static void run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + " failed");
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
