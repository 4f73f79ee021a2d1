package com.android.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 需要每次从服务端获取数据的基类Fragment
 */
public class BaseWebviewFragment extends Fragment{ 
	 WebView view;
	 //在需要承载view的地方声明WeakReference类型的成员变量
     protected WeakReference<View> mRootView;
}
