package com.cyralin.newsapisdk.framework.net.okhttputils.request;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET: the parameters go in the query, after any the url already has. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(List<String[]> params) {
        // HttpUrl.get throws IllegalArgumentException for a url that is not http or https. build
        // runs inside execute, so that happens on the caller's thread.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (String[] param : params) {
            // addQueryParameter encodes the key and value and keeps repeated keys.
            httpUrl.addQueryParameter(param[0], param[1]);
        }
        return new Request.Builder().url(httpUrl.build()).get();
    }
}
