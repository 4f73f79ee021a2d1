/*
 * Checks CommonUtils' text helpers, a gzip round trip and stream reading across a buffer boundary,
 * and its image helpers: an ImageSpan for each regex match, file names derived from URLs, and
 * saving into a folder that does not exist.
 */
package com.cyralin.newsapisdk.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void textSurvivesGzipAndStreamReading() throws Exception {
        // Mixed Chinese and ASCII text checks that compressing and decompressing agree on
        // multi-byte characters.
        String text = "新闻 news 新闻";
        assertEquals(text, CommonUtils.decompressGzip(CommonUtils.compressGzip(text)));
        // The three bytes of 新 straddle the first 4096-byte read.
        String longText = "a".repeat(4094) + "新闻";
        assertEquals(longText, CommonUtils.readStreamToString(new ByteArrayInputStream(longText.getBytes())));
    }

    @Test
    public void imagesGoToEveryMatchAndToPlainFiles() {
        BitmapDrawable image = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The pattern is a regex with escaped brackets; both occurrences must become ImageSpans,
        // not just the first.
        SpannableString text = CommonUtils.replaceWithImageSpan("a[smile] b[smile]", "\\[smile\\]", image);
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
        // The derived name must be a single path segment so it can be used as a file name inside a
        // folder.
        assertFalse(CommonUtils.getPngFileName("http://img.example/a/b.jpg").contains("/"));
        // nanoTime in the name makes it very unlikely that the folder already exists.
        File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-dir-" + System.nanoTime());
        // Nothing can be written into a missing folder; the call returns without a crash.
        CommonUtils.saveDrawable(new File(missing, "x.png").getPath(), image);
    }
}
