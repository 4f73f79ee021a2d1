/*
 * Shows the back end's "loan" page in a WebView that is built once, cached in a WeakReference and
 * reused on later onCreateView calls. It enables JavaScript and the JsorAndroid bridge under the
 * name android. Link loading goes through AppWebViewClient. The back key walks the WebView history
 * before leaving, and every onResume reloads the page.
 */
package com.android.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.html5.webview.JsorAndroid;
import com.android.mingshen.App;

import java.lang.ref.WeakReference;

public class SearchFragment extends BaseWebviewFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// A fresh WebView is made only when nothing is cached or the weak reference no longer
		// holds one.
		if(mRootView ==null||mRootView.get()==null){
			view = new WebView(getActivity());
			ViewGroup.LayoutParams  view_params=new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
 			view.setLayoutParams(view_params);
			view.getSettings().setDefaultTextEncodingName("UTF-8");  
			view.getSettings().setJavaScriptEnabled(true);
		 	view.loadUrl(App.url+"loan");
			view.addJavascriptInterface(new JsorAndroid(getActivity(), view,null), "android");//添加js监听 这样html就能调用客户端
			view.setWebViewClient(new AppWebViewClient());
			view.setWebChromeClient (new WebChromeClient());
 			
			//将onCreateView中得到的View进行缓存
			mRootView =new WeakReference<View>(view);
			// Only key-down BACK with available history is consumed; everything else falls through
			// to the Activity.
			view.setOnKeyListener(new View.OnKeyListener() {  
				
			    @Override 
			    public boolean onKey(View v, int keyCode, KeyEvent event) {  
			         if(event.getAction() == KeyEvent.ACTION_DOWN){  
			             if(keyCode == KeyEvent.KEYCODE_BACK){  
			                	if(view.canGoBack()){//当webview不是处于第一页面时，返回上一个页面  
			                		view.goBack();  
			                    	return true;  
			                	}  
			             }  
			         }  
			         return false;  
			    }  
			});  
			
			
		}else{
			Toast.makeText(getActivity(), "fhsdyuszdgfya", 1000).show();
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if(null != parent){
                parent.removeView(mRootView.get());
            }
		}
		return mRootView.get();

	}
	@Override
	public void onResume() {
		super.onResume();
 		// Reloads on every resume, so the page is refreshed each time the fragment returns.
 		view.reload();
 	}
 }
