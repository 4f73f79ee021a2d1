/*
 * Hosts the bottom-tab screen: three WebView fragments (home, back, me) are added to one container
 * in a single transaction, with all but home hidden. The RadioGroup switches tabs by showing the
 * chosen fragment and hiding the one in mCurrentFragment, which must then be updated to match. The
 * Activity also forwards activity results to the Umeng share API. It finishes only on a second
 * back press within two seconds.
 */
package com.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.mingshen.R;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

public class FragmentMainActivity extends FragmentActivity implements
		android.view.View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup  myTabRg;
	private RadioButton radio_home, radio_must, radio_me, radio_back,radio_search;
	/**
	 * Keyed by the same tags used when the fragments are added.
	 */
	private Map<String, RadioButton> map = new HashMap<String, RadioButton>();
	private HomeFragment Fhome;
 
	private BackFragment Fback;
 
	private SearchFragment Fsearch;
	private MeFragment Fme;
 
	private FragmentTransaction ft;
	private FragmentManager fm;
	private Button but_share;
 
	private MustFragment Fmust;
	// 保存当前的fragment，初始化为第一个fragment
	private BaseWebviewFragment  mCurrentFragment;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_menu);

		inttView();
	}

	private void inttView() {
 	    // 先实例化一个FragmentManager和FragmentTransaction
		fm = getSupportFragmentManager();
		 // All three are added once and later only shown or hidden, so each WebView keeps its page
		 // and history across tab switches.
		 ft = fm.beginTransaction();		
		 // 分别实例化3个Fragment
 		Fhome=new HomeFragment();
 		Fback=new BackFragment();
 		Fme=new MeFragment();
 		
 		// Hiding Fback and Fme right after adding leaves only Fhome visible, which is why
 		// mCurrentFragment starts as Fhome.
 		ft.add(R.id.fl_main, Fhome,"Fhome")
 		.add(R.id.fl_main,Fback,"Fback")
		.hide(Fback)
		.add(R.id.fl_main,Fme,"Fme")
		.hide(Fme)
		// 创建第一个fragment对象 创建第二个fragment对象 创建第3个fragment对象
		.commit(); 
		// 指定第一个fragment
		mCurrentFragment = Fhome; 
		
		myTabRg = (RadioGroup) findViewById(R.id.tab_menu);
		myTabRg.setOnCheckedChangeListener(this);
		radio_home = (RadioButton) findViewById(R.id.radio_home);
		map.put("Fhome", radio_home);
		radio_back = (RadioButton) findViewById(R.id.radio_back);
		map.put("Fback", radio_back);
		radio_me = (RadioButton) findViewById(R.id.radio_me);
		map.put("Fme", radio_me);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing every result to UMShareAPI lets a share started from this Activity receive its
		// outcome.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void onCheckedChanged(RadioGroup v, int checkedId) {
		// Each case calls the fragment's onResume directly, and in these fragments that reloads
		// the WebView, so every tab switch refreshes its page.
		switch (checkedId) {
		case R.id.radio_home:
			fm.beginTransaction().show(Fhome).hide(mCurrentFragment).commit();
			mCurrentFragment=Fhome;
			Fhome.onResume();
			break;
 		case R.id.radio_back:
 			fm.beginTransaction().show(Fback).hide(mCurrentFragment).commit();
 			mCurrentFragment=Fback;
 			Fback.onResume();
 			break;
 			 
		case R.id.radio_me:
			fm.beginTransaction().show(Fme).hide(mCurrentFragment).commit();
			mCurrentFragment=Fme;
			Fme.onResume();
			break;
		}

	}
	private long mExitTime;  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
         if(keyCode == KeyEvent.KEYCODE_BACK){  
        	    
                  // mExitTime starts at 0, so the first press always prompts; with a press at time
                  // t, another at t+1500 ms finishes, while one at t+2500 ms prompts again and
                  // restarts the window.
                  if((System.currentTimeMillis()-mExitTime) > 2000){  
                   Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();                
                   mExitTime = System.currentTimeMillis();  
                  } else {  
                   finish();  
                  }  
                  // BACK is consumed in both branches, so the default back handling never runs.
                  return true;  
         }  
         return super.onKeyDown(keyCode, event);  
    }  
}
