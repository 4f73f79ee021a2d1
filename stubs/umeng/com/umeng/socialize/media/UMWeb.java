// Stand-in for the share SDK's web page media (the real SDK can't be had here): the page a share sends.
package com.umeng.socialize.media;

import android.content.Intent;

public class UMWeb {
	private final String url;
	private String title;
	private String description;
	private UMImage thumb;

	public UMWeb(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The device's own share of this page: title and URL as text, the thumbnail as the stream. */
	public Intent toSendIntent() {
		// The real UMWeb lacks this; ShareAction does the sending.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
		if (thumb != null)
			send.putExtra(Intent.EXTRA_STREAM, thumb.uri);
		return send;
	}
}
