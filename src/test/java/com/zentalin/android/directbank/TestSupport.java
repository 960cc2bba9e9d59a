/*
 * Shared helpers for the Robolectric job tests, all static and shared by every test in the JVM.
 * freshServer gets each test ready: it takes the cross-JVM port lock, installs URL content
 * handlers, resets the in-JVM bank server and clears the HTTP client slot. closeWindows ends each
 * test by waiting for app threads to go quiet before it closes windows. In between, tests drive
 * screens with type, login, pickFromGallery and toastAfter. These rely on waitFor, which idles the
 * main looper and sleeps in turn so background threads can post their results. serverAnswers and
 * loseNetwork change what HttpUtil reaches, and the next freshServer puts a null client back.
 */
package com.zentalin.android.directbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bqd.dalrelia.DalreLiaEdit;
import com.zentalin.android.directbank.util.HttpClientFactory;
import stubs.bankserver.BankServer;

/** What the job tests share: the stand-in server in this JVM, waiting for background work, typing. */
public final class TestSupport {

	/**
	 * Tags of the keys that change the secure keyboard's board. type tries them in this order
	 * whenever a character's key is not on the board that shows.
	 */
	private static final String[] BOARD_SWITCHES = { "changenumber", "changespecial", "changeletter", "shift" };

	private TestSupport() {
	}

	/** Starts the stand-in bank server once and forgets what earlier tests left there. */
	public static void freshServer() {
		// The lock comes before BankServer.start, so a second test JVM on the machine blocks here
		// until the first exits, rather than running a server on the same fixed port.
		holdServerPort();
		androidContentHandlers();
		BankServer.start();
		BankServer.reset();
		// Each test is a new process to the app: Robolectric ends the last test's application with
		// onTerminate, which shuts down the process-wide HttpClient, so the next one is built afresh.
		useHttpClient(null);
	}

	/** Puts this client in HttpClientFactory's place; null has the next request build a fresh one. */
	private static void useHttpClient(HttpClient client) {
		try {
			// getDeclaredField reaches the private static field, and the null target in set works
			// only because the field is static; if the field is renamed, NoSuchFieldException ends
			// up as the AssertionError below and fails the test.
			Field field = HttpClientFactory.class.getDeclaredField("httpClient");
			field.setAccessible(true);
			field.set(null, client);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Android's URLConnection has no content handlers, so getContent() gives the response stream,
	 * which DrawableLoader reads the bank logos from. The JVM would give an AWT image source for a
	 * PNG, and every logo thread would crash into CrashHandler instead.
	 */
	private static void androidContentHandlers() {
		try {
			// The factory may be set only once per JVM, and a second call throws an Error that the
			// catch swallows, so the first test class's factory serves every later class.
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					// The MIME type is ignored: for every type, getContent returns the raw input
					// stream, which the caller then owns and closes.
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// Set once per JVM, by the first test class.
		}
	}

	/**
	 * Kept in a static field so the channel and its lock stay alive until the JVM exits; nothing
	 * here releases it.
	 */
	private static FileLock portLock;

	/**
	 * The server's port is a fixed setting, so test JVMs running side by side on one machine take
	 * turns: each holds this lock until it exits.
	 */
	private static synchronized void holdServerPort() {
		// The synchronized check means the lock is taken once per JVM; locking the same file again
		// from this JVM would throw OverlappingFileLockException instead of waiting.
		if (portLock != null)
			return;
		try {
			// lock() blocks until no other JVM holds the file; only the lock matters and nothing
			// is written. The system temp directory gives every JVM on the machine the same path.
			portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "bank-stand-in.lock"),
					StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Lets the app's work finish, then closes the windows a test opened. Requests left running would
	 * reach the next test's freshly reset server, whose "session expired" answer starts a login
	 * screen and logs the next test out. The app's SMS countdown threads tick on for up to 90 s; on a
	 * closed window their text changes lay nothing out, where an open window would be laid out while
	 * Robolectric starts the next test, before that test's application exists.
	 */
	public static void closeWindows() {
		// A one-element array lets the lambda keep a count. It goes back to 0 whenever app code
		// runs and the wait ends after three quiet checks in a row. For example, busy, quiet,
		// quiet, quiet ends on the fourth poll, after three 20 ms sleeps. If work never stops,
		// waitFor fails after 20 s.
		int[] quietChecks = { 0 };
		waitFor(() -> (quietChecks[0] = appWorkRunning() ? 0 : quietChecks[0] + 1) >= 3);
		// A null token matches every window, so all windows Robolectric's WindowManagerGlobal
		// holds are closed; the idle that follows runs the callbacks the closing posted.
		WindowManagerGlobal.getInstance().closeAll(null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Whether a thread other than the test's is in the app's code (a task's or request thread's
	 * work); one that sleeps there is a countdown or poller ticking, which sends no request.
	 */
	private static boolean appWorkRunning() {
		// Takes a snapshot of all live threads. The test's own thread is skipped because it is
		// itself inside com.zentalin code (this class, via waitFor), so it would always count as
		// busy.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread())
				continue;
			// Frames run from innermost outward, so a sleep frame found before any app frame marks
			// the thread as idle, and break moves on to the next thread. A thread waiting or
			// blocked in I/O inside app code still counts as busy.
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().equals("java.lang.Thread") && frame.getMethodName().startsWith("sleep"))
					break;
				if (frame.getClassName().startsWith("com.zentalin.") || frame.getClassName().startsWith("cn."))
					return true;
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds, while background threads do their work. */
	public static void waitFor(BooleanSupplier done) {
		// The 20 s limit is measured on the wall clock. The condition is checked right after each
		// idle, so one that already holds returns without any sleep.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for the screen");
			try {
				// The sleep lets background threads run and post to the main looper; the next idle
				// runs those posts on this thread before the condition is checked again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Until the next freshServer, every request HttpUtil sends is answered with this body (HTTP
	 * 200), as a server that replies out of the ordinary would.
	 */
	public static void serverAnswers(String body) {
		// Only the request executor, the step that writes the request and reads the reply, is
		// replaced. Each call builds a new 200 response with its own entity, so every request gets
		// the whole body.
		DefaultHttpClient client = new DefaultHttpClient() {
			@Override
			protected HttpRequestExecutor createRequestExecutor() {
				return new HttpRequestExecutor() {
					@Override
					public HttpResponse execute(HttpRequest request, HttpClientConnection connection, HttpContext context) {
						BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
						// The header becomes application/json; charset=UTF-8, and the body's
						// Chinese text is encoded as UTF-8 to match it.
						response.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON.withCharset("UTF-8")));
						return response;
					}
				};
			}
		};
		useHttpClient(client);
	}

	/** Taps, waits for a new toast and returns its text. */
	public static String toastAfter(Runnable tap) {
		// The count is taken before the tap, so an older toast with the same text is not mistaken
		// for the new one. A tap that shows no toast fails in waitFor after 20 s.
		int shown = ShadowToast.shownToastCount();
		tap.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Takes the network away: HttpUtil then gives null at once, as when a request fails. */
	public static void loseNetwork() {
		// Only this application's ConnectivityManager shadow changes: from then on its
		// getActiveNetworkInfo returns null.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** Lets pending background work finish for a while, for checks that something did not happen. */
	public static void settle() {
		// A fixed 1.5 s with no condition and no early exit. Unlike waitFor, it never fails, so
		// callers make their checks after it.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Types the text on the field's secure keyboard by clicking its keys, switching boards as needed. */
	public static void type(DalreLiaEdit edit, String text) {
		// The field is focused and the keyboard started, then the looper is idled so the popup is
		// showing before getLatestPopupWindow looks for it.
		edit.requestFocus();
		edit.StartDalreLiaKeyBoard();
		shadowOf(Looper.getMainLooper()).idle();
		// This is the last popup shown anywhere in the application, so a popup opened after the
		// keyboard would be taken instead.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("the secure keyboard shows", popup);
		View keyboard = popup.getContentView();
		for (char c : text.toCharArray()) {
			String tag = String.valueOf(c);
			// Each key is found by a tag equal to its character; for example, 'a' looks for the
			// tag "a".
			View key = keyboard.findViewWithTag(tag);
			// If the key is missing, the switch keys are clicked in order, up to four, and the key
			// is looked for after each click. A switch key absent from the current board is
			// skipped. Switches are never undone, so the board left showing carries over to the
			// next character.
			for (int i = 0; key == null && i < BOARD_SWITCHES.length; i++) {
				View change = keyboard.findViewWithTag(BOARD_SWITCHES[i]);
				if (change != null)
					change.performClick();
				key = keyboard.findViewWithTag(tag);
			}
			assertNotNull("a key for " + tag, key);
			key.performClick();
		}
		// Idles once at the end so the text changes posted by the key clicks are applied before
		// the caller reads the field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The picture the gallery or camera hands back: a PNG of this size at the shared image.jpg. */
	public static void providePicture(int width, int height) throws IOException {
		// The bytes are PNG despite the .jpg name; BitmapFactory decodes by content, not by file
		// name.
		File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		// The external storage directory may not exist yet in the test; the result of mkdirs is
		// ignored.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank ARGB_8888 bitmap of the given size. PNG is lossless, so the quality of 100
			// is ignored.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Each openInputStream on this file Uri gets a new FileInputStream from the supplier, so
		// the app can read the picture more than once.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.fromFile(file), () -> {
			try {
				return new FileInputStream(file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/** Taps a photo slot, picks 打开图片库 and returns the gallery's picture. */
	public static void pickFromGallery(Activity host, View slot) {
		slot.performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the chooser is taken as the gallery entry; this depends on the order of the
		// dialog's items.
		shadowOf(chooser).clickOnItem(0);
		// getNextStartedActivity removes the intent from the queue. Screens started earlier must
		// be cleared first (see forgetStartedActivities), or an older intent is read here.
		Intent pick = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The result carries no data Uri, so the picture must already have been placed with
		// providePicture before this call.
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent());
	}

	/** Takes the screens started so far off the queue, so the next one read is the next step's. */
	public static void forgetStartedActivities() {
		// Removes intents until the application's queue is empty; the empty loop body is intended.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	/**
	 * Logs in through the real LoginActivity (name, password on the secure keyboard, 登录) and waits
	 * until this login has opened the account page.
	 */
	public static void login(String phone, String loginPwd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		// setup runs create, start and resume. The "logFlag" extra is set to "login", the same
		// value HttpUtil gives when it opens this screen after a session ends.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent.putExtra("logFlag", "login")).setup().get();
		// Peek leaves the queue unchanged. Whatever is already at its head is remembered, so an
		// intent started during setup is not mistaken for the result of this login.
		Intent before = shadowOf(activity).peekNextStartedActivity();
		((EditText) activity.findViewById(R.id.login_user_name)).setText(phone);
		type((DalreLiaEdit) activity.findViewById(R.id.login_password), loginPwd);
		activity.findViewById(R.id.login_btn).performClick();
		// Intents are compared by identity. The wait ends only when a new intent naming
		// MyAccountNewActivity is at the head; if another screen is started first and stays there,
		// the wait times out. The account intent is left in the queue for the caller.
		waitFor(() -> {
			Intent next = shadowOf(activity).peekNextStartedActivity();
			return next != before && next != null && next.getComponent().getClassName().equals(MyAccountNewActivity.class.getName());
		});
	}

	/** The message of the newest message dialog still showing, or null. */
	public static String dialogMessage() {
		// Dialogs are listed in the order they were shown, so scanning from the end finds the
		// newest. Dialogs already dismissed are skipped through isShowing. Only dialogs whose
		// layout holds the app's own R.id.message as a TextView are matched.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			View message = shown.get(i).findViewById(R.id.message);
			if (shown.get(i).isShowing() && message instanceof TextView)
				return ((TextView) message).getText().toString();
		}
		return null;
	}

	/** The SMS code the server last sent to this phone or customer. */
	public static String smsCode(String phoneOrCustomerId) {
		// The key is a phone number or a customer id, as the server stored it. Null means no code
		// went there, and the assertion fails with its message.
		String code = BankServer.lastSmsCode(phoneOrCustomerId);
		assertNotNull("an SMS code was sent to " + phoneOrCustomerId, code);
		return code;
	}
}
