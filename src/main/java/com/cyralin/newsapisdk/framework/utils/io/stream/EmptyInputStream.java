/*
 * An input stream holding no bytes: every read() returns -1, and EMPTY is one shared instance.
 */
package com.cyralin.newsapisdk.framework.utils.io.stream;

import java.io.InputStream;

public class EmptyInputStream extends InputStream {

    public static final EmptyInputStream EMPTY = new EmptyInputStream();

    @Override
    public int read() {
        // always at the end
        return -1;
    }
}
