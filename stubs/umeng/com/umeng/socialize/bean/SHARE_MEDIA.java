// Stand-in for the share SDK's platform list (the real SDK can't be had here): the platforms a page may name.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
