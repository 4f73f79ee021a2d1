package com.cyralin.newsapisdk.framework.net.okhttputils.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters in the order they were put. Keys are kept exactly as written.
 */
public class HttpParams {

    /**
     * Keys keep their first-put order. Replacing a key's values keeps its place.
     */
    private final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** A copy of other, so later changes to other do not reach it. */
    public HttpParams(HttpParams other) {
        if (other != null) {
            for (Map.Entry<String, List<String>> entry : other.params.entrySet()) {
                // Each value list is copied too, so a later put(..., false) on either object
                // doesn't reach the other.
                params.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    /**
     * @param replace true or left out: the value replaces the key's earlier values; false: it is
     *                added beside them
     */
    public void put(String key, String value, boolean... replace) {
        // Only the first flag counts: put(k, v) and put(k, v, true) both replace.
        boolean isReplace = replace == null || replace.length == 0 || replace[0];
        List<String> values = params.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
    }

    public void clear() {
        params.clear();
    }

    /** Read-only view: each key with its values, in the order put. */
    public Map<String, List<String>> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
