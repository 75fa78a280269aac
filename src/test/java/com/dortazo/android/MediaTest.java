package com.dortazo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import awe.com.imageshandling.CameraFragment;
import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.services.ImageDownloader;
import com.dortazo.android.services.ImageUploaderService;
import com.dortazo.android.services.VideoDownloaderService;
import com.dortazo.android.services.XmppService;
import com.dortazo.android.utils.ImageTransferUtils;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.S3Constants;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FullScreenMedia;
import com.dortazo.android.views.activities.PreviewActivity;
import com.dortazo.android.xmpp.CustomMessage;
import com.pixplicity.easyprefs.library.Prefs;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.soundcloud.android.crop.CropImageActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** Photos, videos and audio: capture, preview, send through S3, receive, view. */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

  /**
   * The picker as the wallpaper and group screens start it: the camera app or the gallery answers, the picture comes
   * back scaled (to the screen for a wallpaper) or cropped square; a picked file that can't be read comes back
   * cancelled with an error.
   */
  @Test
  public void pickOrCropAnImageReturnsTheFile() throws Exception {
    ImageHandlerActivity a = picker(Utils.PICK_FROM_CAMERA, Utils.IS_FOR_WALLPAPER);
    ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the app's FileProvider: files/<name>
    save(image(3000, 2000, Color.RED), new File(a.getFilesDir(), output.getLastPathSegment()));
    shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
    DisplayMetrics screen = a.getResources().getDisplayMetrics();
    assertEquals(Math.max(screen.widthPixels, screen.heightPixels), returnedImage(a).outWidth);

    a = picker(Utils.PICK_FROM_GALLERY, Utils.IS_CROP_ENABLE, Utils.IS_FOR_GRP);
    pick(a, save(image(2000, 1000, Color.BLUE), File.createTempFile("picked", ".jpg")));
    CropImageActivity cropper = opened(a, CropImageActivity.class);
    loop(() -> cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick() && cropper.isFinishing());
    back(cropper);
    BitmapFactory.Options size = returnedImage(a);
    assertTrue(size.outWidth > 0 && size.outWidth == size.outHeight);

    a = picker(Utils.PICK_FROM_GALLERY);
    pick(a, new File("/nonexistent.jpg"));
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    assertNotNull(shadowOf(a).getResultIntent().getStringExtra("error"));
  }

  /**
   * A photo picked on the chat's camera screen is drawn on (a stroke undone, another kept) and captioned, saved,
   * uploaded to S3 under its file name and then sent to the peer over XMPP.
   */
  @Test
  public void attachFromChatUploadsThenSends() throws Exception {
    ChatActivity chat = chatWithPeer();
    ImageHandlerActivity camera = cameraScreen(chat);
    click(camera.findViewById(R.id.btn_gallery));
    pick(camera, save(image(640, 480, Color.BLUE), File.createTempFile("picked", ".jpg")));
    back(camera);
    PreviewActivity preview = opened(chat, PreviewActivity.class);
    View paint = preview.findViewById(R.id.paintView);
    click(preview.findViewById(R.id.btn_draw));
    stroke(paint, 40, 40, 120, 40);
    click(preview.findViewById(R.id.btn_undo));
    stroke(paint, 40, 100, 120, 100);
    click(preview.findViewById(R.id.btn_text));
    ((EditText) preview.findViewById(R.id.et_text)).setText("hello");
    click(preview.findViewById(R.id.btn_send));
    back(preview);

    CustomMessage received = next(m -> "image".equals(m.getMessageType()));
    assertTrue(MessageHandler.getMessage(received.getPacketID()).getUploaded());
    Bitmap sent = BitmapFactory.decodeStream(new URL(S3 + received.getMsgBody()).openStream());
    assertEquals(paint.getWidth(), sent.getWidth());
    assertEquals(Color.BLUE, near(sent.getPixel(80, 40)));
    assertEquals(Color.YELLOW, near(sent.getPixel(80, 100)));
    assertTrue(Color.blue(sent.getPixel(paint.getWidth() - 30, paint.getHeight() / 2 + 5)) < 200); // caption's shade
  }

  /**
   * A portrait shot from the back camera that needs no turn (every orientation 0 on Robolectric's camera) comes back
   * as the taken photo, the same way up.
   */
  @Test
  public void unturnedPortraitShotComesBackAsThePhoto() throws Exception {
    ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    ImageHandlerActivity camera = open(ImageHandlerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ImageHandlerActivity.class).putExtra(Utils.IS_CUSTOM_CAMERA_ENABLE, true));
    ByteArrayOutputStream shot = new ByteArrayOutputStream();
    image(480, 640, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, shot);
    ((CameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.container)).onPhotoTaken(shot.toByteArray());
    assertEquals(0, shadowOf(camera).getResultIntent().getIntExtra("media_type", -1));
    Bitmap photo = BitmapFactory.decodeFile(shadowOf(camera).getResultIntent().getStringExtra("filename"));
    assertTrue(photo.getWidth() < photo.getHeight());
  }

  /**
   * A video recorded on the chat's camera screen and drawn on is compressed by ffmpeg with the drawing burnt in,
   * uploaded (its thumbnail first) and sent; saved from the preview, it lands in the gallery with the drawing too.
   */
  @Test
  public void sentVideoIsCompressedWithItsOverlayAndSavedToGallery() throws Exception {
    ChatActivity chat = chatWithPeer();
    ImageHandlerActivity camera = cameraScreen(chat);
    stroke(camera.findViewById(R.id.camera_preview), 20, 200, 300, 200); // swipe to the video mode
    click(camera.findViewById(R.id.btn_capture));
    click(camera.findViewById(R.id.btn_capture));
    video(new File(shadowOf(camera).getResultIntent().getStringExtra("filename"))); // what the camera recorded
    back(camera);
    PreviewActivity preview = opened(chat, PreviewActivity.class);
    View paint = preview.findViewById(R.id.paintView);
    click(preview.findViewById(R.id.btn_draw));
    stroke(paint, 40, 100, 120, 100);
    click(preview.findViewById(R.id.btn_save));
    runStartedServices(); // the gallery copy
    List<Intent> scans = shadowOf(chat.getApplication()).getBroadcastIntents();
    loop(() -> !scans.isEmpty());
    click(preview.findViewById(R.id.btn_send));
    back(preview);
    runStartedServices(); // the compression

    CustomMessage received = next(m -> "video".equals(m.getMessageType()));
    assertEquals(200, s3(received.getMsgBody().replace("MP4", "JPG")));
    File sent = File.createTempFile("sent", ".MP4");
    try (InputStream in = new URL(S3 + received.getMsgBody()).openStream()) {
      Files.copy(in, sent.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    Bitmap first = frame(sent);
    assertEquals(paint.getWidth(), first.getWidth()); // scaled to the drawing (the recording was 640 wide)
    assertEquals(Color.YELLOW, near(first.getPixel(80, 100)));
    assertEquals(Color.BLUE, near(first.getPixel(80, 40)));

    File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/Fade").listFiles();
    assertEquals(1, saved.length);
    Bitmap kept = frame(saved[0]);
    assertEquals(paint.getWidth(), kept.getWidth());
    assertEquals(Color.YELLOW, near(kept.getPixel(80, 100)));
    assertEquals(Color.BLUE, near(kept.getPixel(80, 40)));
    assertEquals(Uri.fromFile(saved[0]), scans.get(0).getData());
  }

  /**
   * Media from the peer: an image (with its thumb_ copy), an audio and a video's thumbnail are fetched at once, then
   * the full video; each fetched object leaves S3 (one-to-one chat). A missing image counts as fetched, a missing
   * video drops its message, and an image that can't be decoded is fetched without stopping the rest.
   */
  @Test
  public void peerMediaIsDownloadedAndRemovedFromS3() throws Exception {
    twoUsers();
    service(XmppService.class);
    loop(AppUtils::isStreamAuthenticated);
    service(ImageDownloader.class);
    service(VideoDownloaderService.class);
    String id = "_" + System.nanoTime(), lost = "VID_lost" + id + ".MP4", missing = "IMG_missing" + id + ".jpg",
        bad = "IMG_bad" + id + ".jpg", image = "IMG" + id + ".jpg", audio = "AUD" + id + ".m4a", video = "VID" + id + ".MP4";
    File dir = Files.createTempDirectory("peer").toFile();
    save(image(800, 600, Color.RED), new File(dir, image));
    Files.write(new File(dir, audio).toPath(), new byte[] {1, 2, 3});
    Files.write(new File(dir, bad).toPath(), new byte[] {1, 2, 3});
    video(new File(dir, video));
    save(image(320, 240, Color.BLUE), new File(dir, video.replace("MP4", "JPG")));
    save(image(320, 240, Color.BLUE), new File(dir, lost.replace("MP4", "JPG")));
    for (File f : dir.listFiles()) ImageTransferUtils.getS3Client().putObject(S3Constants.IMAGES_BUCKET_NAME, f.getName(), f);
    for (String name : new String[] {lost, missing, bad, image, audio, video}) {
      CustomMessage m = new CustomMessage(); // as the peer's app sends media once it is in S3
      m.setType(org.jivesoftware.smack.packet.Message.Type.chat);
      m.setTo(UserInfo.getInstance().getPhoneNumber());
      m.setMessageType(name.startsWith("IMG") ? "image" : name.startsWith("AUD") ? "audio" : "video");
      m.setMsgBody(name);
      m.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
      peer.sendPacket(m);
    }
    loop(() -> fetched(missing) && fetched(bad) && fetched(image) && fetched(audio) && fetched(video)); // all saved, in the order sent
    assertNull(stored(lost));
    File files = RuntimeEnvironment.getApplication().getFilesDir();
    for (String name : new String[] {image, "thumb_" + image, audio, video, video.replace("MP4", "JPG")})
      assertTrue(name, new File(files, name).length() > 0);
    assertEquals(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.thumbnail_width),
        BitmapFactory.decodeFile(new File(files, "thumb_" + image).getPath()).getWidth());
    for (File f : dir.listFiles())
      assertEquals(f.getName(), 404, s3(f.getName()));
  }

  /**
   * Full screen, opened from the chat: a received photo whose sender allows copies is viewed, shared, saved to the
   * gallery and deleted here; one without that leave can't be shared or saved; an own photo is shared and erased on
   * both sides.
   */
  @Test
  public void fullScreenMediaSharesSavesErasesAndDeletes() throws Exception {
    twoUsers();
    String me = UserInfo.getInstance().getPhoneNumber(), partner = StringUtils.parseBareAddress(peer.getUser());
    Message copyable = photo(partner, me, true), secret = photo(partner, me, false), mine = photo(me, partner, false);
    ChatActivity chat = chatWithPeer();

    FullScreenMedia screen = fullScreen(chat, copyable);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.img_preview).getVisibility());
    click(screen.findViewById(R.id.btn_share_media));
    Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Uri.fromFile(new File(chat.getFilesDir(), copyable.getPayload())), share.getParcelableExtra(Intent.EXTRA_STREAM));
    assertFalse(menu(screen, R.id.action_erase));
    assertTrue(menu(screen, R.id.action_save_to_gallery));
    assertTrue(new File(Environment.getExternalStoragePublicDirectory("Pictures/Fade"), copyable.getPayload()).exists());
    assertTrue(menu(screen, R.id.action_delete));
    assertTrue(screen.isFinishing());
    assertNull(MessageHandler.getMessage(copyable.getMessageId()));

    screen = fullScreen(chat, secret);
    click(screen.findViewById(R.id.btn_share_media));
    assertNull(shadowOf(screen).getNextStartedActivity());
    assertFalse(menu(screen, R.id.action_save_to_gallery));

    screen = fullScreen(chat, mine);
    click(screen.findViewById(R.id.btn_share_media));
    assertNotNull(shadowOf(screen).getNextStartedActivity());
    assertTrue(menu(screen, R.id.action_erase));
    assertTrue(screen.isFinishing());
    assertNull(MessageHandler.getMessage(mine.getMessageId()));
    next(m -> m.isVaporizeMessage() && mine.getMessageId().equals(m.getMsgId()));
  }

  // ---- helpers

  private static final String S3 = "http://127.0.0.1:" + Servers.S3_PORT + "/" + S3Constants.IMAGES_BUCKET_NAME + "/";
  private final List<ActivityController<?>> activities = new ArrayList<>();
  private final Map<Activity, Activity> caller = new HashMap<>();
  private final Map<Activity, ShadowActivity.IntentForResult> request = new HashMap<>();
  private final Map<Class<?>, ServiceController<?>> services = new LinkedHashMap<>();
  private XMPPConnection peer;
  private PacketCollector inbox;

  /** The app signed in as a new user, and a second user's XMPP session: the peer's phone. */
  private void twoUsers() throws Exception {
    Servers.backend();
    Servers.s3();
    String[] me = Phones.signUp(), other = Phones.signUp();
    Prefs.putBoolean("is_user_verfied", true);
    Prefs.putString("phone_number", me[0]);
    Prefs.putString("password", me[1]);
    UserInfo.resetUser();
    ConnectionConfiguration config = new ConnectionConfiguration("localhost", Servers.XMPP_PORT);
    config.setSASLAuthenticationEnabled(false);
    config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
    peer = new XMPPConnection(config);
    peer.connect();
    peer.login(other[0], other[1]);
    inbox = peer.createPacketCollector(new PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
  }

  /** The chat with the peer open, the app's XMPP session (which the chat starts) signed in, uploads running. */
  private ChatActivity chatWithPeer() throws Exception {
    if (peer == null) twoUsers();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    ChatActivity chat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
        .putExtra("phone_number", StringUtils.parseBareAddress(peer.getUser())));
    runStartedServices();
    loop(AppUtils::isStreamAuthenticated);
    service(ImageUploaderService.class); // started with Home
    return chat;
  }

  private ImageHandlerActivity picker(int from, String... flags) {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageHandlerActivity.class).putExtra(Utils.PICK, from);
    for (String flag : flags) i.putExtra(flag, true);
    return open(ImageHandlerActivity.class, i);
  }

  /** The gallery's answer to the picker: the file the user picked. */
  private static void pick(Activity picker, File f) {
    ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
    shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
  }

  /** The chat's attach button: the camera screen, on Robolectric's camera. */
  private ImageHandlerActivity cameraScreen(ChatActivity chat) {
    ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    click(chat.findViewById(R.id.btn_attach_media));
    return opened(chat, ImageHandlerActivity.class);
  }

  private <T extends Activity> T open(Class<T> c, Intent i) {
    ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
    activities.add(a);
    return a.get();
  }

  /** Opens the screen that from started for a result. */
  private <T extends Activity> T opened(Activity from, Class<T> c) {
    ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
    T a = open(c, r.intent);
    caller.put(a, from);
    request.put(a, r);
    return a;
  }

  /** The finished screen's result, handed to the screen that started it. */
  private void back(Activity a) {
    assertTrue(a.isFinishing());
    shadowOf(caller.get(a)).receiveResult(request.get(a).intent, shadowOf(a).getResultCode(),
        shadowOf(a).getResultIntent());
  }

  /** Runs the services the app asked Android to start, as Android would: one instance per service, started once. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void runStartedServices() throws Exception {
    Map<String, Intent> asked = new LinkedHashMap<>();
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
      asked.put(i.getComponent().getClassName(), i);
    for (Intent i : asked.values()) service((Class) Class.forName(i.getComponent().getClassName()), i);
  }

  private <T extends Service> void service(Class<T> c) {
    service(c, new Intent(RuntimeEnvironment.getApplication(), c));
  }

  @SuppressWarnings("unchecked")
  private <T extends Service> void service(Class<T> c, Intent i) {
    ((ServiceController<T>) services.computeIfAbsent(c, k -> Robolectric.buildService(c, i).create())).withIntent(i)
        .startCommand(0, services.size());
  }

  @After
  public void closeAll() {
    for (ActivityController<?> a : activities) {
      try {
        a.pause().stop().destroy();
      } catch (RuntimeException ignored) { // already finished
      }
    }
    for (ServiceController<?> s : services.values()) s.destroy();
    if (peer != null) peer.disconnect();
    Fade.connection = null;
    UserInfo.resetUser();
  }

  /** The first packet the peer gets that is wanted, within 30 s. */
  private CustomMessage next(Predicate<CustomMessage> wanted) throws Exception {
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Packet p = inbox.nextResult(100);
      CustomMessage m = p == null ? null : AppUtils.processReceivedMessage((org.jivesoftware.smack.packet.Message) p);
      if (m != null && wanted.test(m)) return m;
    }
    throw new AssertionError("no message");
  }

  /** A photo of the chat, already fetched (received) or sent (own). */
  private static Message photo(String from, String to, boolean copyAllowed) throws Exception {
    Message m = new Message();
    m.setMessageId("m" + System.nanoTime());
    m.setSender(from);
    m.setRecipient(to);
    m.setMessageType(2);
    m.setPayload("IMG_" + m.getMessageId() + ".jpg");
    m.setRegular_copy_chat(copyAllowed);
    m.setImageDownloaded(true);
    m.setSent(true);
    m.setDisplayDateTime(System.currentTimeMillis());
    m.save();
    save(image(200, 200, Color.RED), new File(RuntimeEnvironment.getApplication().getFilesDir(), m.getPayload()));
    return m;
  }

  /** Taps the message's picture in the chat and opens the screen it starts. */
  private FullScreenMedia fullScreen(ChatActivity chat, Message m) {
    ListView list = chat.findViewById(R.id.list_active_chat);
    for (int i = 0; i < list.getAdapter().getCount(); i++)
      if (((Message) list.getAdapter().getItem(i)).getMessageId().equals(m.getMessageId()))
        click(list.getAdapter().getView(i, null, list).findViewById(R.id.img_chat_image));
    return open(FullScreenMedia.class, shadowOf(chat).getNextStartedActivity());
  }

  /** Picks an item of the screen's options menu; false when the menu doesn't offer it. */
  private static boolean menu(Activity a, int itemId) {
    click(a.findViewById(R.id.btn_options));
    View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    while (!(v instanceof ListView)) v = ((ViewGroup) v).getChildAt(0);
    ListView list = (ListView) v;
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
        list.performItemClick(null, i, 0);
        return true;
      }
    }
    return false;
  }

  /** A tap, a frame after the last one (ButterKnife drops taps of one frame; layout catches up). */
  private static void click(View v) {
    shadowOf(Looper.getMainLooper()).idle();
    v.performClick();
  }

  /** A finger drawn across the view. */
  private static void stroke(View v, float x0, float y0, float x1, float y1) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
    for (int i = 1; i <= 8; i++)
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8,
          y0 + (y1 - y0) * i / 8, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x1, y1, 0));
  }

  /** The HTTP status of the object's key in the bucket. */
  private static int s3(String key) throws Exception {
    return ((HttpURLConnection) new URL(S3 + key).openConnection()).getResponseCode();
  }

  private static Message stored(String payload) {
    return new Select().from(Message.class).where(Condition.column("payload").is(payload)).querySingle();
  }

  /** Whether the media of this stored message is here: a video's full file, else the image or audio. */
  private static boolean fetched(String payload) {
    Message m = stored(payload);
    return m != null && (m.getMessageType() == 4 ? m.getVideoDownloaded() : m.getMessageType() == 7 ? m.isAudioDownloaded()
        : m.getImageDownloaded());
  }

  /** A second of blue 640x480 video. */
  private static File video(File f) throws Exception {
    ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=640x480:d=1", "-pix_fmt", "yuv420p", f.getPath());
    return f;
  }

  private static Bitmap frame(File video) throws Exception {
    File png = File.createTempFile("frame", ".png");
    ffmpeg("-i", video.getPath(), "-frames:v", "1", png.getPath());
    return BitmapFactory.decodeFile(png.getPath());
  }

  private static void ffmpeg(String... args) throws Exception {
    List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
    cmd.addAll(Arrays.asList(args));
    assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
  }

  /** The nearest of the colours the tests paint with (JPEG and H.264 shift them a little). */
  private static int near(int c) {
    int best = 0;
    for (int k : new int[] {Color.BLUE, Color.YELLOW, Color.RED, Color.WHITE, Color.BLACK})
      if (dist(c, k) < dist(c, best)) best = k;
    return best;
  }

  private static int dist(int a, int b) {
    return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
        + Math.abs(Color.blue(a) - Color.blue(b));
  }

  private static BitmapFactory.Options returnedImage(Activity a) {
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("filename"), o);
    return o;
  }

  private static Bitmap image(int w, int h, int color) {
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    return b;
  }

  /** Writes a PNG or JPEG, by the file's name. */
  private static File save(Bitmap b, File f) throws Exception {
    try (OutputStream out = new FileOutputStream(f)) {
      b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
    }
    return f;
  }

  private static void loop(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(50)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
