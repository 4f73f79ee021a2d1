// Stand-in for the share SDK's share action (the real SDK can't be had here): shares through the
// device's own share sheet (an ACTION_SEND chooser) and reports to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
	private final Activity activity;
	private UMWeb web;
	private UMShareListener listener;
	private SHARE_MEDIA platform;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	/** onStart, then onResult once the share sheet is up, or onError with the cause if it can't start. */
	public void share() {
		listener.onStart(platform);
		try {
			// Platform only reaches the listener; the real SDK shares straight to it.
			Intent send = web.toSendIntent();
			activity.startActivity(Intent.createChooser(send, send.getStringExtra(Intent.EXTRA_SUBJECT)));
		} catch (ActivityNotFoundException e) {
			listener.onError(platform, e);
			return;
		}
		listener.onResult(platform);
	}
}
