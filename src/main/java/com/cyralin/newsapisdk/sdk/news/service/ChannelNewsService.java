/*
 * Sends POST requests for channel lists and picture news through OkHttpUtils and passes the
 * results to a DataCallback. On success, the server's list is converted with NewsConverter and
 * handed on together with the raw list and the response; errors and the raw JSON are passed
 * through unchanged. A single HttpParams object and the endKey and newKey paging cursors are
 * instance fields, so each request clears and refills the same parameters. Picture requests read
 * endkey and newkey from each JSON reply so that the next loadPictures page can send them back,
 * and a request for page 1 resets them.
 */
package com.cyralin.newsapisdk.sdk.news.service;

import android.content.Context;

import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.base.core.ServiceLocator;
import com.cyralin.newsapisdk.sdk.common.convert.NewsConverter;
import com.cyralin.newsapisdk.sdk.common.net.ApiUrls;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.common.net.callback.RequestCallback;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttPictureInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取频道内新闻数据
 *
 */
public class ChannelNewsService extends ServiceLocator {

    /**
     * Reused by every request; each method clears it first so parameters from one call do not
     * carry into the next, but calls on the same instance all share this one object.
     */
    private HttpParams httpParams = new HttpParams();

    /**
     * Paging cursors taken from the most recent picture reply; they stay empty until a reply
     * carries them.
     */
    private String endKey = "";
    private String newKey = "";
    private static final String END_KEY = "endkey";
    private static final String NEW_KEY = "newkey";


    /**
     * Obtained through the inherited create method, passing this class.
     */
    public static ChannelNewsService getInstance() {
        return create(ChannelNewsService.class);
    }

    public void loadColumns(Context context, final DataCallback<ArrayList<DfttColumn>, LinkedList<ColumnTag>> callback) {
        // The cleared params are not passed to this request.
        httpParams.clear();
        OkHttpUtils.post(ApiUrls.COLUMN_PIC).tag(context).
                execute(new RequestCallback<ArrayList<DfttColumn>>() {
                    @Override
                    public void onSuccess(ArrayList<DfttColumn> data, Call call, Response response) {
                        // The raw column list is converted before the callback runs; the callback
                        // receives the converted tags first, then the raw list and the response.
                        LinkedList<ColumnTag> columnTags = NewsConverter.toColumnTags(data);
                        callback.onSuccess(columnTags, data, response);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Call call, Response response, Exception error) {
                        callback.onError(errorCode, errorMsg, response, error);
                    }

                    @Override
                    public void onCallBackJsonData(String json) {
                        callback.onCallBackJsonData(json);
                    }
                });
    }

    /**
     * 解析来自服务器端新闻数据
     */
    private void parseKeys(String data) {
        // A key missing from the reply leaves its previous value in place. A reply that is not a
        // JSON object leaves both keys unchanged, because the exception is swallowed.
        try {
            JSONObject obj = new JSONObject(data);
            if (obj.has(END_KEY)) {
                endKey = obj.getString(END_KEY);
            }

            if (obj.has(NEW_KEY)) {
                newKey = obj.getString(NEW_KEY);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 加载列表中的图片
     */
    public void loadPictures(Context context, final ColumnTag columnTag, String categoryId, int page, int idx,
                             final DataCallback<ArrayList<DfttPictureInfo>, LinkedList<News>> callback) {
        // Page 1 starts a fresh list, so both cursors are emptied and the server gets no
        // continuation keys. Later pages send the keys parsed from the previous reply; for
        // example, an endkey of K from page 1 goes out as startkey=K for page 2.
        if (page == 1) {
            endKey = "";
            newKey = "";
        }
        httpParams.clear();
        httpParams.put("categoryId", categoryId);
        // The stored endKey is sent under the name startkey, while newKey keeps its own name.
        httpParams.put("startkey", endKey);
        httpParams.put("newkey", newKey);
        // Numbers are sent as decimal strings; for example, page 2 becomes "2".
        httpParams.put("pgnum", page + "");
        httpParams.put("idx", idx + "");

        OkHttpUtils.post(ApiUrls.PIC_NEWS_POOL).tag(context).params(httpParams)
                .execute(new RequestCallback<ArrayList<DfttPictureInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<DfttPictureInfo> data, Call call, Response response) {
                        LinkedList<News> news = NewsConverter.toPictureNews(data, columnTag);

                        callback.onSuccess(news, data, response);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Call call, Response response, Exception error) {
                        callback.onError(errorCode, errorMsg, response, error);
                    }

                    @Override
                    public void onCallBackJsonData(String json) {
                        // Updates the cursors from the raw reply before passing it on, so the next
                        // loadPictures call pages on from this reply.
                        parseKeys(json);
                        callback.onCallBackJsonData(json);
                    }
                });
    }

    /**
     * 图集更多
     */
    public void loadPicturesByUrl(Context context, final ColumnTag columnTag, String type, String url,
                                  int pageNum, final DataCallback<ArrayList<DfttPictureInfo>,
            LinkedList<News>> callback) {
        httpParams.clear();
        // String.valueOf on a null type yields the text "null", so that text is sent rather than
        // an empty value.
        httpParams.put("type", String.valueOf(type));
        httpParams.put("url", url);
        httpParams.put("num", pageNum + "");

        OkHttpUtils.post(ApiUrls.PIC_MORE).tag(context).params(httpParams)
                .execute(new RequestCallback<ArrayList<DfttPictureInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<DfttPictureInfo> data, Call call, Response response) {
                        LinkedList<News> news = NewsConverter.toPictureNews(data, columnTag);

                        callback.onSuccess(news, data, response);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Call call, Response response, Exception error) {
                        callback.onError(errorCode, errorMsg, response, error);
                    }

                    @Override
                    public void onCallBackJsonData(String json) {
                        // This reply also updates endKey and newKey, so a later loadPictures call
                        // for a page above 1 continues from this reply's keys.
                        parseKeys(json);
                        callback.onCallBackJsonData(json);
                    }
                });
    }

}
