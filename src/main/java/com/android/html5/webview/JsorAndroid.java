package com.android.html5.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.andahuipu.wxapi.ShareYouMeng;
import com.android.fragment.DetailsActivity;
import com.android.fragment.DownProgress;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The page's bridge to the app, added to each WebView as "android": pages call
 * android.openDetails(url), android.share(...) and android.download(url).
 */
public class JsorAndroid {
	/**
	 * Used as the log tag when a download fails.
	 */
	private static final String TAG = "JsorAndroid";
	private final Activity activity;
	private final DownProgress downProgress;

	/** webView is the page's view; downProgress may be null: downloads then run without reporting. */
	public JsorAndroid(Activity activity, WebView webView, DownProgress downProgress) {
		this.activity = activity;
		this.downProgress = downProgress;
	}

	/** Opens url in a DetailsActivity. */
	@JavascriptInterface
	public void openDetails(String url) {
		Intent intent = new Intent(activity, DetailsActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	/**
	 * Shares a page; platform is a SHARE_MEDIA name such as "WEIXIN", imageUrl "" uses the app's logo.
	 */
	@JavascriptInterface
	public void share(final String imageUrl, final String url, final String title, final String description,
			String platform, final String type, final String shareType) {
		// This runs on the bridge's thread before anything is posted, so a null or unknown name
		// throws before any share starts.
		final SHARE_MEDIA media = SHARE_MEDIA.valueOf(platform); // an unknown name fails back to the page
		// Bridge methods are called on a WebView background thread, so the ShareYouMeng calls are
		// moved to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareYouMeng shareYouMeng = ShareYouMeng.getShareYouMeng(activity);
				shareYouMeng.shareAll(imageUrl, url, title, description);
				shareYouMeng.oneShare(media, type, shareType);
			}
		});
	}

	/**
	 * Downloads fileUrl on a background thread into the app's own download folder, reporting the fraction
	 * done ("0.5", ..., "1.0") to the DownProgress on the UI thread.
	 */
	@JavascriptInterface
	public void download(final String fileUrl) {
		// Bridge calls should return quickly, and network I/O is not allowed on the main thread,
		// so each call gets its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				save(fileUrl);
			}
		}, "download").start();
	}

	private void save(String fileUrl) {
		// App-specific external storage can be unavailable (null); the internal files folder is
		// used then.
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null)
			dir = activity.getFilesDir();
		String name = Uri.parse(fileUrl).getLastPathSegment();
		File file = new File(dir, name == null ? "download" : name);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(fileUrl).openConnection();
			// This is -1 when the server sends no length. Then no fraction is reported before the
			// final "1.0", and a short body goes unnoticed.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int n, percent = -1;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					// A fraction is reported only when the whole percent changes, so there are at
					// most about 100 posts. done < total saves "1.0" for the end. Example: 8192 of
					// 20000 bytes gives 40, reported as "0.4".
					if (total > 0 && done < total && done * 100 / total != percent) {
						percent = (int) (done * 100 / total);
						report(String.valueOf(percent / 100.0));
					}
				}
				// A body shorter than its Content-Length counts as a failure, so the partial file
				// is deleted below.
				if (total > 0 && done < total)
					throw new IOException("connection closed after " + done + " of " + total + " bytes");
			} finally {
				out.close();
				in.close();
			}
			// Reached only after a complete copy, so "1.0" is never sent for a failed download.
			report("1.0");
		} catch (IOException e) {
			Log.e(TAG, "download failed: " + fileUrl, e);
			// On failure the page gets no report; the partial file is removed.
			file.delete();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Without a DownProgress, reports are dropped. Otherwise the callback runs on the UI thread.
	 */
	private void report(final String fraction) {
		if (downProgress == null)
			return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downProgress.onDownProgress(fraction);
			}
		});
	}
}
