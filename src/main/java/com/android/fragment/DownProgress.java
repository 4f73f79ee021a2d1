/*
 * Single callback receiving download progress as text; DetailsActivity parses it as a fraction.
 */
package com.android.fragment;

public interface DownProgress {
	void onDownProgress(String dp);
}
