// Stand-in for the share SDK's entry point (the real SDK can't be had here). Its platforms that answer
// through an activity result are not part of the stand-in: the device's share sheet returns nothing
// to hand on, so onActivityResult has no pending platform to complete.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
	private static UMShareAPI api;

	public static synchronized UMShareAPI get(Context context) {
		if (api == null)
			api = new UMShareAPI();
		return api;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
