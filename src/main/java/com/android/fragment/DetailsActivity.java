/*
 * Opens the URL from the "url" extra in a WebView with JavaScript and the JsorAndroid bridge. It
 * passes itself to that bridge as the DownProgress receiver, so it can show a progress row that
 * stays visible until progress reaches 100.
 */
package com.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.html5.webview.JsorAndroid;
import com.android.mingshen.R;

public class DetailsActivity extends Activity implements DownProgress {
	private TextView text_title;
	WebView detail_webview;
	String url;
	LinearLayout lin_down;
	ProgressBar progress_updata;
	TextView text_down_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		initView();
	}

	private void initView() {
		text_title = (TextView) findViewById(R.id.title);
		text_title.setText(getResources().getString(R.string.app_name));
		text_down_progress = (TextView) findViewById(R.id.text_down_progress);
		// Must be supplied by the launching Intent.
		url = getIntent().getStringExtra("url");
		detail_webview = (WebView) findViewById(R.id.detail_webview);
		progress_updata = (ProgressBar) findViewById(R.id.pb);
		lin_down = (LinearLayout) findViewById(R.id.lin_down);
		detail_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		detail_webview.getSettings().setJavaScriptEnabled(true);
		detail_webview.loadUrl(url);
		detail_webview.addJavascriptInterface(
				new JsorAndroid(this, detail_webview, this), "android");// 添加js监听
																		// 这样html就能调用客户端
	}

	public void leftClick(View v) {
		finish();
	}

	@Override
	public void onDownProgress(String dp) {
		// dp is read as a fraction: "0.5" becomes 50 and shows "50.0%", while "1" or more hides
		// the row; non-numeric text throws NumberFormatException.
		final int dwon = (int) (Double.valueOf(dp) * 100);
		if (dwon >= 100)
			lin_down.setVisibility(View.GONE);
		else
			lin_down.setVisibility(View.VISIBLE);
		text_down_progress
				.setText(Double.valueOf(dp) * 100 + "%");
		// Only the bar update is posted to the UI thread; the lines above run on the caller's
		// thread.
		progress_updata.post(new Runnable() {

			@Override
			public void run() {
				progress_updata.setProgress(dwon);
			}
		});

	}
}
