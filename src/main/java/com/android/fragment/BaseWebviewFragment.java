package com.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.mingshen.App;

import java.lang.ref.WeakReference;

/**
 * 需要每次从服务端获取数据的基类Fragment
 */
public class BaseWebviewFragment extends Fragment{ 
	 /**
	  * Assigned by subclasses in onCreateView and used in their onResume, so onCreateView has to
	  * run before onResume.
	  */
	 WebView view;
	 //在需要承载view的地方声明WeakReference类型的成员变量
     protected WeakReference<View> mRootView;

	/** Keeps the back end's pages (App.url) in the WebView, whose "android" bridge they use; other pages open outside it. */
	static class AppWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// This is a prefix match. Returning false lets the WebView load the page itself.
			if (url.startsWith(App.url))
				return false;
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
	}
}
