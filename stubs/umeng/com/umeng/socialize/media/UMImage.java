// Stand-in for the share SDK's image (the real SDK can't be had here): a drawable resource or an image URL.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Only resource and URL constructors, unlike the real UMImage.
 */
public class UMImage {
	final Uri uri;

	public UMImage(Context context, int resId) {
		uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
	}

	public UMImage(Context context, String url) {
		uri = Uri.parse(url);
	}
}
