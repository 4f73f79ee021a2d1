/*
 * Runs as a single Robolectric test that finds the launcher activity by name and sets it up. It
 * then writes what it finds to standard output. Tab lines need a tab_menu group, and the shown
 * page needs FragmentMainActivity. Any other launcher activity still gets its title printed and a
 * screenshot taken.
 */
package com.android.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.mingshen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches the manifest's MAIN/LAUNCHER activity under Robolectric, prints what
 * the screen shows and writes a PNG of the window under target/. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// The class is loaded from the component name, so whichever activity the manifest marks as
		// launcher is the one started.
		@SuppressWarnings("unchecked")
		Class<? extends android.app.Activity> main = (Class<? extends android.app.Activity>) Class
				.forName(launch.getComponent().getClassName());
		// setup() brings the activity to the resumed, visible state, so its views are laid out and
		// sized for the screenshot.
		android.app.Activity activity = Robolectric.buildActivity(main, launch).setup().get();

		System.out.println("activity:    " + main.getName());
		System.out.println("title:       " + activity.getTitle());
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.tab_menu);
		// A layout without the tab_menu group skips the tab lines.
		if (tabs != null) {
			StringBuilder all = new StringBuilder();
			for (int i = 0; i < tabs.getChildCount(); i++)
				all.append(i == 0 ? "" : ", ").append(((RadioButton) tabs.getChildAt(i)).getText());
			System.out.println("tabs:        " + all);
			RadioButton checked = (RadioButton) activity.findViewById(tabs.getCheckedRadioButtonId());
			System.out.println("checked tab: " + checked.getText());
		}
		if (activity instanceof FragmentMainActivity) {
			for (Fragment f : new Fragment[] { find(activity, "Fhome"), find(activity, "Fback"), find(activity, "Fme") }) {
				WebView v = ((BaseWebviewFragment) f).view;
				// Only the tab page currently visible is printed.
				if (v.isShown())
					System.out.println("shown page:  " + shadowOf(v).getLastLoadedUrl());
			}
		}

		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode is
		// what makes draw() produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The screenshot.dir system property overrides the output directory, which defaults to
		// target/screenshots relative to the working directory.
		File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot:  " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	/**
	 * The cast assumes a FragmentMainActivity, which start checks before calling this.
	 */
	private static Fragment find(android.app.Activity a, String tag) {
		return ((FragmentMainActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
	}
}
