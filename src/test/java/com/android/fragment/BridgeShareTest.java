/*
 * Robolectric tests of the JsorAndroid bridge and of ShareYouMeng sharing. A JDK HttpServer on a
 * free local port serves two files. report.bin sends half of a 20000-byte body, waits on the
 * secondHalf latch, then sends the rest; cut.bin closes after the first half. The latch lets a
 * test see the 50% state before the download completes. until polls while idling the main looper,
 * and sent unwraps a chooser intent.
 */
package com.android.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.andahuipu.wxapi.ShareYouMeng;
import com.android.html5.webview.JsorAndroid;
import com.android.mingshen.App;
import com.android.mingshen.R;
import com.sun.net.httpserver.HttpServer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The page's bridge and sharing. */
@RunWith(RobolectricTestRunner.class)
public class BridgeShareTest {
	/**
	 * Filled in serve with a fixed computed pattern, so a saved file can be compared byte for
	 * byte.
	 */
	private final byte[] body = new byte[20000];
	/**
	 * One countDown releases the second half of report.bin; any later calls do nothing.
	 */
	private final CountDownLatch secondHalf = new CountDownLatch(1);
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		for (int i = 0; i < body.length; i++)
			body[i] = (byte) (i * 31);
		// Port 0 lets the system choose a free port, which is read back below to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/report.bin", ex -> {
			// The declared length is the full 20000 bytes, so the client keeps waiting for the
			// rest while the handler pauses after 10000.
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body, 0, body.length / 2);
			out.flush();
			try { // the rest once the test has seen the first half reported
				// Waits at most 10 seconds, so a test that never counts down still ends the
				// response.
				secondHalf.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			out.write(body, body.length / 2, body.length / 2);
			out.close();
		});
		server.createContext("/files/cut.bin", ex -> { // the connection drops halfway
			// The full length is declared, but only 10000 bytes are written before the exchange
			// closes, so the client sees the body end early.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body, 0, body.length / 2);
			ex.getResponseBody().flush();
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
	}

	@After
	public void stop() {
		// Releases any handler still waiting on the latch before the server is stopped.
		secondHalf.countDown();
		server.stop(0);
	}

	private static void until(BooleanSupplier done) throws InterruptedException {
		// Checks up to 1000 times, 10 ms apart, for about 10 seconds in all. Each pass idles the
		// main looper so UI work queued there is applied.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never became true within the limit.
		assertTrue(done.getAsBoolean());
	}

	private static Intent sent(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared content is the target intent that the chooser carries in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void detailsBridgeOpensSharesAndDownloads() throws Exception {
		final DetailsActivity d = AppTest.details(App.url + "news/1");
		JsorAndroid js = (JsorAndroid) shadowOf(d.detail_webview).getJavascriptInterface("android");

		// openDetails starts a new DetailsActivity with the given url as its url extra.
		js.openDetails(App.url + "news/2");
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(App.url + "news/2", open.getStringExtra("url"));

		// With platform "WEIXIN" the share goes through the system chooser. The text ends with the
		// page url, and a "成功" toast reports success.
		js.share("", App.url + "news/1", "标题", "描述", "WEIXIN", "web", "page");
		assertTrue(sent(d).getStringExtra(Intent.EXTRA_TEXT).endsWith(App.url + "news/1"));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());

		final ProgressBar pb = (ProgressBar) d.findViewById(R.id.pb);
		final View bar = d.findViewById(R.id.lin_down);
		// Records each distinct progress value seen while the bar is visible, so the order of
		// values can be checked afterwards.
		final List<Integer> seen = new ArrayList<Integer>();
		js.download(base + "report.bin");
		// Progress 50 matches the 10000 of 20000 bytes the server sends before waiting on the
		// latch.
		until(() -> {
			if (bar.getVisibility() == View.VISIBLE && (seen.isEmpty() || seen.get(seen.size() - 1) != pb.getProgress()))
				seen.add(pb.getProgress());
			return pb.getProgress() == 50;
		});
		assertEquals("50.0%", ((TextView) d.findViewById(R.id.text_down_progress)).getText().toString());
		// Releases the rest of the body; the bar hides once the download is complete.
		secondHalf.countDown();
		until(() -> bar.getVisibility() == View.GONE);
		// The final value is added after the bar hides, so the list ends with the completed
		// progress.
		seen.add(pb.getProgress());
		assertEquals("100.0%", ((TextView) d.findViewById(R.id.text_down_progress)).getText().toString());
		// Every value must exceed the one before it, so no value repeats or goes back, and the
		// last must be 100.
		for (int i = 1; i < seen.size(); i++)
			assertTrue(seen.toString(), seen.get(i) > seen.get(i - 1));
		assertEquals(100, (int) seen.get(seen.size() - 1));
		// The file is saved in the app's external Downloads directory under the last path segment
		// of the url.
		File saved = new File(d.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.bin");
		assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void tabBridgeDownloadsWithoutReportingAndDropsFailedDownloads() throws Exception {
		FragmentMainActivity a = AppTest.launch();
		JsorAndroid js = (JsorAndroid) shadowOf(AppTest.web(a, "Fhome")).getJavascriptInterface("android");
		File dir = a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// Released before the download starts, so report.bin is sent in one go with no pause.
		secondHalf.countDown();
		// The tab page's bridge saves to the same Downloads directory, and the test waits until
		// the full length is on disk.
		js.download(base + "report.bin");
		final File saved = new File(dir, "report.bin");
		until(() -> saved.length() == body.length);
		js.download(base + "cut.bin");
		// Gives the cut download a second to fail; after that no cut.bin may remain in the
		// directory.
		Thread.sleep(1000);
		assertFalse(new File(dir, "cut.bin").exists());
	}

	@Test
	public void shareReportsSuccessErrorAndCancel() {
		FragmentMainActivity a = AppTest.launch();
		// shareAll takes the image url, page url, title and description; oneShare then sends them
		// to one platform.
		ShareYouMeng share = ShareYouMeng.getShareYouMeng(a);
		share.shareAll("", App.url + "news/1", "标题", "描述");
		share.oneShare(SHARE_MEDIA.QQ, "web", "page");
		// A successful share shows "成功" and sends a broadcast, the latest one, with SHARE_ACTION.
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(ShareYouMeng.SHARE_ACTION, broadcasts.get(broadcasts.size() - 1).getAction());
		Intent send = sent(a);
		assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.parse("android.resource://com.android.mingshen/" + R.drawable.logo),
				send.getParcelableExtra(Intent.EXTRA_STREAM)); // no image URL: the logo

		// With an image url the stream extra is that url instead of the logo resource.
		share.shareAll(App.url + "a.png", App.url + "news/1", "标题", "描述");
		share.oneShare(SHARE_MEDIA.QQ, "web", "page");
		assertEquals(Uri.parse(App.url + "a.png"), sent(a).getParcelableExtra(Intent.EXTRA_STREAM));

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no share sheet on this device
		share.oneShare(SHARE_MEDIA.QQ, "web", "page");
		// The failed start of the chooser is reported as a third toast whose text includes the
		// chooser action.
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().contains(Intent.ACTION_CHOOSER));

		// the share sheet never reports a cancel; the listener's own branch
		UMShareListener listener = ReflectionHelpers.getField(share, "shareListener");
		listener.onCancel(SHARE_MEDIA.QQ);
		assertEquals("取消了", ShadowToast.getTextOfLatestToast());
	}
}
