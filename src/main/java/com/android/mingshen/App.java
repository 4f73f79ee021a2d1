package com.android.mingshen;

import android.app.Application;

/**
 * The application: holds the base URL of the web back end whose pages the tabs show.
 */
public class App extends Application {
	/** Base URL of the web back end, ending in "/"; the fragments append their paths. */
	public static String url = "http://127.0.0.1:8080/";
}
