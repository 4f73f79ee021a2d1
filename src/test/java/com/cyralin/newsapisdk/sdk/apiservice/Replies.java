package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.NewsTestSupport.Reply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reading what a service handed to its callback. */
final class Replies {

    private Replies() {
    }

    /**
     * Waits for the body handed to the success side and parses it; a reply that is not a JSON
     * object makes this throw.
     */
    static JSONObject json(Reply r) throws JSONException {
        return new JSONObject(r.await("a reply"));
    }

    /** "code msg" of the error the service reported. */
    static String error(Reply r) {
        r.awaitError("an error");
        return r.code + " " + r.msg;
    }

    /** The field of each item in the reply's data array, joined with spaces. */
    static String field(JSONObject reply, String name) throws JSONException {
        // Throws if the reply has no data array; an empty array gives "".
        JSONArray data = reply.getJSONArray("data");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            values.add(data.getJSONObject(i).getString(name));
        }
        return String.join(" ", values);
    }
}
