/*
 * Robolectric tests that drive the app's activities and fragments as a user would and check the
 * results through shadows. BridgeShareTest reuses the static helpers. launch resolves the
 * package's launcher intent and brings FragmentMainActivity up, web finds a tab fragment by tag
 * and returns its WebView, and details starts DetailsActivity with a url extra. Tests that click
 * idle the main looper so queued work runs before their assertions.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.andahuipu.wxapi.WXEntryActivity;
import com.android.html5.webview.JsorAndroid;
import com.android.mingshen.App;
import com.android.mingshen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's jobs, through its own classes. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	static FragmentMainActivity launch() {
		App app = (App) RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails at once if the manifest's launcher points to another activity, since the tab tests
		// depend on FragmentMainActivity.
		assertEquals(FragmentMainActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the fragments are
		// attached and have loaded their pages before this returns.
		return Robolectric.buildActivity(FragmentMainActivity.class, intent).setup().get();
	}

	static WebView web(FragmentActivity a, String tag) {
		// The tags used are "Fhome", "Fback" and "Fme". The cast requires the tagged fragment to
		// be a BaseWebviewFragment, and its view field is returned.
		return ((BaseWebviewFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).view;
	}

	static DetailsActivity details(String url) {
		// The url extra is the only input the activity receives here.
		return Robolectric.buildActivity(DetailsActivity.class,
				new Intent().putExtra("url", url)).setup().get();
	}

	@Test
	public void startShowsThreeTabsWithHomeLoaded() {
		FragmentMainActivity a = launch();
		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.tab_menu);
		assertEquals(3, tabs.getChildCount());
		assertEquals(R.id.radio_home, tabs.getCheckedRadioButtonId());
		WebView home = web(a, "Fhome");
		assertTrue(home.isShown());
		assertEquals(App.url, shadowOf(home).getLastLoadedUrl());
		assertTrue(home.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(home).getJavascriptInterface("android") instanceof JsorAndroid);
	}

	@Test
	public void tabsShowAndReloadTheirPages() {
		FragmentMainActivity a = launch();
		WebView home = web(a, "Fhome"), community = web(a, "Fback"), me = web(a, "Fme");
		// The count is read before the click, so the check below shows that selecting the tab
		// triggers exactly one reload.
		int reloads = shadowOf(community).getReloadInvocations();
		a.findViewById(R.id.radio_back).performClick();
		// Runs whatever the click queued on the main thread, so visibility has changed before it
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(community.isShown());
		assertFalse(home.isShown());
		// Each tab's page is App.url plus its own path: "community" for the second tab and "user"
		// for the third.
		assertEquals(App.url + "community", shadowOf(community).getLastLoadedUrl());
		assertEquals(reloads + 1, shadowOf(community).getReloadInvocations());

		a.findViewById(R.id.radio_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(me.isShown());
		assertFalse(community.isShown());
		assertEquals(App.url + "user", shadowOf(me).getLastLoadedUrl());

		a.findViewById(R.id.radio_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isShown());
		assertFalse(me.isShown());
	}

	@Test
	public void backGoesBackInPageThenAsksBeforeExit() throws InterruptedException {
		FragmentMainActivity a = launch();
		WebView home = web(a, "Fhome");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// a device's WebView engine hands keys to the view's OnKeyListener; Robolectric has no engine
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "mListenerInfo"), "mOnKeyListener");
		assertFalse(keys.onKey(home, KeyEvent.KEYCODE_BACK, back)); // first page: the key is left to the activity
		shadowOf(home).pushEntryToHistory(App.url);
		shadowOf(home).pushEntryToHistory(App.url + "news/1"); // the page followed a link
		// With two history entries the listener consumes the key and calls goBack once, instead of
		// leaving the key to the activity.
		assertTrue(keys.onKey(home, KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(home).getGoBackInvocations());

		// The activity's own back handling: the first press only shows the exit prompt toast.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		Thread.sleep(2100); // the activity reads the wall clock; too late: asks again
		// After the pause this press counts as a new first press, so a second toast is shown and
		// the activity stays open.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
		// Pressed again at once, inside the window, so the activity finishes.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void detailsShowsTitleLoadsUrlAndBackFinishes() {
		DetailsActivity d = details(App.url + "news/1");
		assertEquals("名神", ((TextView) d.findViewById(R.id.title)).getText().toString());
		assertEquals(App.url + "news/1", shadowOf(d.detail_webview).getLastLoadedUrl());
		// The back button is the first child of the title's parent layout, and clicking it
		// finishes the activity.
		ViewGroup bar = (ViewGroup) d.findViewById(R.id.title).getParent();
		((Button) bar.getChildAt(0)).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void downProgressShowsAndHidesTheBar() {
		DetailsActivity d = details(App.url);
		// Progress arrives as a fraction in text. Once the looper runs, "0.5" shows as "50.0%" and
		// sets the bar to 50.
		d.onDownProgress("0.5");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, d.findViewById(R.id.lin_down).getVisibility());
		assertEquals("50.0%", ((TextView) d.findViewById(R.id.text_down_progress)).getText().toString());
		assertEquals(50, ((ProgressBar) d.findViewById(R.id.pb)).getProgress());
		// A value of "1" hides the download bar; this assertion is made without idling the looper.
		d.onDownProgress("1");
		assertEquals(View.GONE, d.findViewById(R.id.lin_down).getVisibility());
	}

	@Test
	public void wxEntryStartsAndFinishes() {
		// Only create() is run, so the activity finishes itself within onCreate.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
	}

	@Test
	public void mustAndSearchFragmentsLoadTheirPagesOnly() {
		// A plain FragmentActivity hosts both fragments, so neither depends on
		// FragmentMainActivity.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MustFragment must = new MustFragment();
		SearchFragment search = new SearchFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, must)
				.add(android.R.id.content, search).commit();
		// Runs the commit now, so both fragments have built their views and loaded their pages
		// before the checks.
		host.getSupportFragmentManager().executePendingTransactions();
		assertEquals(App.url + "loan/bixiak.html", shadowOf(must.view).getLastLoadedUrl());
		assertEquals(App.url + "loan", shadowOf(search.view).getLastLoadedUrl());
		for (WebView w : new WebView[] {must.view, search.view}) { // the bridge stays with the back end's pages
			// URLs under App.url stay in the WebView (false). Any other URL returns true and is
			// opened with an ACTION_VIEW intent.
			assertFalse(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, App.url + "loan/2"));
			assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://elsewhere.example/"));
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// intent its own WebView started.
			Intent opened = shadowOf(host).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("https://elsewhere.example/", opened.getDataString());
		}
	}
}
