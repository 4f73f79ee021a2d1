/*
 * Fetches the column list and pages of video items from the server and converts the replies into
 * the SDK's ColumnTag and News beans before passing them to a DataCallback. Each public method
 * clears a shared HttpParams holder, fills it, and sends an asynchronous GET tagged with the
 * caller's Context. An anonymous RequestCallback then forwards the success, error and raw-JSON
 * events. Paged video loading keeps two cursor strings between calls: the raw JSON of each reply
 * updates them, and the next loadVideoList call sends them back, while a page 1 request starts
 * again from empty cursors.
 */
package com.cyralin.newsapisdk.sdk.newslist;

import android.content.Context;

import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.bean.StatisticsLog;
import com.cyralin.newsapisdk.sdk.common.base.core.ServiceLocator;
import com.cyralin.newsapisdk.sdk.common.convert.NewsConverter;
import com.cyralin.newsapisdk.sdk.common.net.ApiUrls;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.common.net.callback.RequestCallback;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttVideoInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：新闻列表加载
 */
public class NewsListLoader extends ServiceLocator {
    /**
     * These are the JSON field names that parseCursor reads. The value under endkey is stored as
     * startKey and sent back as the startkey parameter, while newkey goes back under the same
     * name.
     */
    private static final String endKeyName = "endkey";
    private static final String newKeyName = "newkey";

    /**
     * Every request of this instance shares this holder, and each method clears it first, so a
     * request never carries parameters left over from the previous one.
     */
    private HttpParams params;
    /**
     * These are the paging cursors copied from the last reply's JSON. Both start empty and are
     * reset to empty whenever page 1 is requested.
     */
    private String startKey;
    private String nextKey;

    public NewsListLoader() {
        params = new HttpParams();
        startKey = "";
        nextKey = "";
    }

    public static NewsListLoader getInstance() {
        return ServiceLocator.create(NewsListLoader.class);
    }

    public void loadColumns(Context context, final DataCallback<ArrayList<DfttColumn>, LinkedList<ColumnTag>> callback) {
        // This GET sends no parameters; the clear only resets the shared holder.
        params.clear();
        OkHttpUtils.get(ApiUrls.COLUMN_VIDEO).tag(context).execute(new RequestCallback<ArrayList<DfttColumn>>() {

            @Override
            public void onSuccess(ArrayList<DfttColumn> list, Call call, Response response) {
                // The caller receives the converted tags first, then the server's raw column list,
                // then the HTTP response.
                LinkedList<ColumnTag> columnTagList = NewsConverter.toColumnTags(list);
                callback.onSuccess(columnTagList, list, response);

            }

            @Override
            public void onError(String code, String message, Call call, Response response, Exception e) {
                callback.onError(code, message, response, e);
            }

            @Override
            public void onCallBackJsonData(String json) {
                callback.onCallBackJsonData(json);
            }
        });
    }

    // 记录服务端返回的分页游标，供下一页请求使用
    private void parseCursor(String json) {
        // A reply that is not valid JSON is ignored, and a missing key keeps the earlier cursor
        // value; for example, a reply with only endkey "a" updates startKey and leaves nextKey as
        // it was.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(NewsListLoader.endKeyName)) {
                startKey = jsonObject.getString(NewsListLoader.endKeyName);
            }
            if (jsonObject.has(NewsListLoader.newKeyName)) {
                nextKey = jsonObject.getString(NewsListLoader.newKeyName);
            }
        } catch (JSONException e) {
        }
    }

    public void loadVideoList(Context context, final ColumnTag columnTag, String categoryId, int page, int idx, final DataCallback<ArrayList<DfttVideoInfo>, LinkedList<News>> callback) {
        // Page 1 starts a fresh sequence and sends both cursors empty. If that reply holds endkey
        // "a" and newkey "b", a following call for page 2 sends startkey=a and newkey=b.
        if (page == 1) {
            startKey = "";
            nextKey = "";
        }
        params.clear();
        params.put("categoryId",categoryId);
        params.put("startkey", startKey);
        params.put("newkey", nextKey);
        // Page and idx are sent as decimal text, so page 2 becomes pgnum=2.
        params.put("pgnum", "" + page);
        params.put("idx", "" + idx);
        OkHttpUtils.get(ApiUrls.GET_VIDEOS).tag(context).params(params).execute(new RequestCallback<ArrayList<DfttVideoInfo>>() {
            @Override
            public void onSuccess(ArrayList<DfttVideoInfo> list, Call call, Response response) {
                LinkedList<News> newsList = NewsConverter.toVideoNews(list, columnTag);
                callback.onSuccess(newsList, list, response);
            }

            @Override
            public void onError(String code, String message, Call call, Response response, Exception e) {
                callback.onError(code, message, response, e);
            }

            @Override
            public void onCallBackJsonData(String json) {
                // The cursors are read from the raw JSON before it is passed on, so the next
                // loadVideoList call sends the cursors from this reply.
                parseCursor(json);
                callback.onCallBackJsonData(json);
            }
        });
    }

    /**
     * This method fetches videos for a given url from MORE_VIDEOS. It sends no cursor and leaves
     * startKey and nextKey untouched, so it does not disturb a paged loadVideoList sequence.
     */
    public void loadVideoListByUrl(Context context, final ColumnTag columnTag, String categoryId, String url, final DataCallback<ArrayList<DfttVideoInfo>, LinkedList<News>> callback) {
        params.clear();
        params.put("categoryId",categoryId);
        params.put("url", url);
        OkHttpUtils.get(ApiUrls.MORE_VIDEOS).tag(context).params(params).execute(new RequestCallback<ArrayList<DfttVideoInfo>>() {

            @Override
            public void onSuccess(ArrayList<DfttVideoInfo> list, Call call, Response response) {
                LinkedList<News> newsList = NewsConverter.toLbVideoNews(list, columnTag);
                // Each item's statistics log is renumbered as page 1 with its position in this
                // reply, so the third item gets page 1, index 2. Every News built by toLbVideoNews
                // needs a StatisticsLog here, or the setPage call throws a NullPointerException.
                for (int i = 0; i < newsList.size(); i++) {
                    News news = newsList.get(i);
                    StatisticsLog statisticsLog = news.getStatisticsLog();
                    statisticsLog.setPage(1);
                    statisticsLog.setIndex(i);
                }
                callback.onSuccess(newsList, list, response);
            }

            @Override
            public void onError(String code, String message, Call call, Response response, Exception e) {
                callback.onError(code, message, response, e);
            }

            @Override
            public void onCallBackJsonData(String json) {
                callback.onCallBackJsonData(json);
            }
        });
    }

}
