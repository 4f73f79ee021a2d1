/*
 * Puts every parameter, common ones first, into a URL-encoded form body posted to the url as
 * given. A repeated key becomes repeated form fields.
 */
package com.cyralin.newsapisdk.framework.net.okhttputils.request;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/** A POST: the parameters go in a form body. */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(List<String[]> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (String[] param : params) {
            body.add(param[0], param[1]);
        }
        return new Request.Builder().url(url).post(body.build());
    }
}
