/*
 * Builds a web-link share with the Umeng social SDK and reports how it ends to the user. A caller
 * creates an instance with an Activity, calls shareAll to prepare a UMWeb page with title,
 * description and thumbnail, then calls oneShare with a platform to send it. The Activity and the
 * prepared ShareAction sit in static fields, so every instance shares them and the latest
 * constructor call picks the Activity that is used. A successful share shows a toast and
 * broadcasts SHARE_ACTION.
 */
package com.android.andahuipu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.mingshen.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareYouMeng {
	private static ShareAction mShareAction;
	private static Activity context;
	private static String type;
	private static String shareType;
	public static String SHARE_ACTION="SHARE_ACTION";
	public static ShareAction getShareAction(){
		return mShareAction;
	}
	private UMShareListener shareListener;
	
	/**
	 * Each call constructs a new instance, which also overwrites the static context.
	 */
	public static ShareYouMeng getShareYouMeng(Activity context) {
		ShareYouMeng shareYouMeng = null;
		if (shareYouMeng == null)
			shareYouMeng = new ShareYouMeng(context);
		return shareYouMeng;
	}

	public ShareYouMeng(Activity context) {
		this.context = context;
		
		shareListener = new UMShareListener() {
			/**
			 * 分享开始的回调
			 * 
			 * @param platform
			 *            平台类型
			 */
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			/**
			 * 分享成功的回调
			 * 
			 * @param platform
			 *            平台类型
			 */
			@Override
			public void onResult(SHARE_MEDIA platform) {
				Toast.makeText(ShareYouMeng.context, "成功", Toast.LENGTH_LONG)
						.show();
				ShareYouMeng.context.sendBroadcast(new Intent(SHARE_ACTION));
			}

			/**
			 * 分享失败的回调
			 * 
			 * @param platform
			 *            平台类型
			 * @param t
			 *            错误原因
			 */
			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(ShareYouMeng.context, t.getMessage(), Toast.LENGTH_LONG).show();
			}

			/**
			 * 分享取消的回调
			 * 
			 * @param platform
			 *            平台类型
			 */
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(ShareYouMeng.context, "取消了", Toast.LENGTH_LONG)
						.show();
			}
		};

	}

	public void shareAll(String backUrl, String jumpUrl, String title,
			String descri) {
		 mShareAction = new ShareAction(context);
		UMImage thumb = null;

		// An empty backUrl uses the bundled logo as the thumbnail, and any other value is loaded
		// as an image URL; a null backUrl throws at equals.
		if (thumb == null && backUrl.equals(""))
			thumb = new UMImage(context, R.drawable.logo);
		else if (thumb == null && !backUrl.equals(""))
			thumb = new UMImage(context, backUrl);

		 UMWeb web = null;

		if (web == null)
			web = new UMWeb(jumpUrl);

		web.setTitle(title);// 标题
		web.setThumb(thumb); // 缩略图
		web.setDescription(descri);// 描述
		mShareAction.withMedia(web).setCallback(shareListener);

	}
	/**
	 * Needs a prior shareAll, since mShareAction starts null; type and shareType are stored in the
	 * static fields.
	 */
	public void oneShare(SHARE_MEDIA share,String type,String shareType)
	{
		this.type=type;
		this.shareType=shareType ;
		mShareAction.setPlatform(share).setCallback(shareListener).share();
	}
}
