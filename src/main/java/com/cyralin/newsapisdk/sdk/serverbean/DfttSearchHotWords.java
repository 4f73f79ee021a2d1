/*
 * A serializable holder for a status string and a list of hot-word strings.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;
import java.util.List;

public class DfttSearchHotWords implements Serializable {

    public String status;
    public List<String> ret;
}
