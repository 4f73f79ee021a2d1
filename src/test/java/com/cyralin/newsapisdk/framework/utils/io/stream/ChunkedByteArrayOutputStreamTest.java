/*
 * Checks that readFrom on a stream created with size 0 still grows to take all five bytes and
 * returns that count; the timeout fails the test rather than letting it hang.
 */
package com.cyralin.newsapisdk.framework.utils.io.stream;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ChunkedByteArrayOutputStreamTest {

    @Test(timeout = 5000)
    public void readFromFillsAStreamBegunEmpty() throws Exception {
        ChunkedByteArrayOutputStream out = new ChunkedByteArrayOutputStream(0);
        assertEquals(5, out.readFrom(new ByteArrayInputStream("hello".getBytes())));
        assertEquals("hello", out.toString());
    }
}
