package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.NewsTestSupport;
import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** What a service hands to its DfttApiServiceCallBack: the JSON body, or "code msg" on error. */
final class Replies implements DfttApiServiceCallBack {

    final AtomicReference<String> json = new AtomicReference<>();
    final AtomicReference<String> error = new AtomicReference<>();

    @Override
    public void onSuccess(String body) {
        json.set(body);
    }

    @Override
    public void onError(String code, String msg, Response response, Exception e) {
        error.set(code + " " + msg);
    }

    JSONObject json() throws JSONException {
        return new JSONObject(NewsTestSupport.await(json, "a reply"));
    }

    String error() {
        return NewsTestSupport.await(error, "an error");
    }

    /** The field of each item in the reply's data array, joined with spaces. */
    static String field(JSONObject reply, String name) throws JSONException {
        JSONArray data = reply.getJSONArray("data");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            values.add(data.getJSONObject(i).getString(name));
        }
        return String.join(" ", values);
    }
}
