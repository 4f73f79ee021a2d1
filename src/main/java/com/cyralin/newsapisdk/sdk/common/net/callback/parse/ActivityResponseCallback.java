/*
 * Turns a raw OkHttp response into the typed result T for a request whose loading progress is tied
 * to an Activity. convertResponse reads the whole body once and hands the raw text to onJsonData
 * through the delivery. Unless isJsonParse is set, it then unwraps a JSON envelope holding msg,
 * errorcode and data. The errorcode decides the outcome: 1 and -2 return the data, parsed by
 * ResponseParser against the configured Type or Class, while any other code, an empty body or a
 * clock-error message throws HttpException. The errorCode and message fields hold per-call state
 * and are reset at the start of each conversion.
 */
package com.cyralin.newsapisdk.sdk.common.net.callback.parse;

import android.app.Activity;

import com.cyralin.newsapisdk.framework.log.Logger;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.exception.HttpException;
import com.cyralin.newsapisdk.sdk.bean.enumparams.LoadingProgressTypeEnum;
import com.cyralin.newsapisdk.sdk.common.net.SdkInitializer;
import com.cyralin.newsapisdk.sdk.common.net.callback.LoadingCallback;
import com.cyralin.newsapisdk.sdk.common.net.callback.ResponseCallback;
import com.cyralin.newsapisdk.sdk.common.net.callback.ResponseParser;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityResponseCallback<T> extends LoadingCallback<T> {

    public static final int CODE_DEFAULT = 0;
    /**
     * CODE_SUCCESS and CODE_NO_DATA are the only errorcode values for which convertResponse
     * returns a result; CODE_DEFAULT and every other value end in HttpException.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_NO_DATA = -2;
    private static final int CODE_RETRY = -1;
    private static final int CODE_FATAL = -3;
    private static final String TAG = ResponseCallback.class.getSimpleName();
    protected final String dataKey = "data";
    /**
     * Set to CODE_SUCCESS at the start of each convertResponse, so a body with no errorcode key,
     * or one that is not JSON at all, counts as success.
     */
    private int errorCode = CODE_DEFAULT;
    private String message = "";
    private final String msgKeyAlt = "msg";
    private final String msgKey = "msg";
    protected final String errorCodeKey = "errorcode";
    /**
     * When both type and clazz are set, type is used for parsing; clazz equal to String.class
     * skips parsing entirely and returns the text as it is.
     */
    private Type type;
    private Class<T> clazz;
    private Activity activity;
    /**
     * Any server msg that contains this text is treated as a client clock error.
     */
    private String timeErrorMessage;

    /**
     * 默认构造方法
     *
     * @param activity    Context
     * @param clazz       Class
     * @param type        Type
     * @param loadingType LoadingProgressTypeEnum
     */
    public ActivityResponseCallback(Activity activity, Type type, Class<T> clazz, LoadingProgressTypeEnum loadingType) {
        // The shorter constructors pass null for whichever of type, clazz and loadingType they
        // leave out.
        super(activity, loadingType);
        this.type = type;
        this.clazz = clazz;
        this.activity = activity;
        timeErrorMessage = "客户端时间戳异常！";
    }

    /**
     * @param activity Context
     * @param type     Type
     */
    public ActivityResponseCallback(Activity activity, Type type) {
        this(activity, type, null, null);
    }

    /**
     * @param activity Context
     * @param clazz    Class
     */
    public ActivityResponseCallback(Activity activity, Class<T> clazz) {
        this(activity, null, clazz, null);
    }

    /**
     * @param activity Context
     * @param type     Type
     * @param clazz    Class
     */
    public ActivityResponseCallback(Activity activity, Type type, Class<T> clazz) {
        this(activity, type, clazz, null);
    }

    @Override
    public T convertResponse(Response response) throws Exception {
        // Resetting here keeps the message and code of an earlier response out of this one's error
        // or result.
        message = "";
        errorCode = CODE_SUCCESS;
        // The body stream can be read only once, so it is decoded here with the platform default
        // charset and kept for both the raw callback and the parsing.
        final String body = new String(response.body().bytes());
        // onJsonData gets the untouched body, even when the conversion below later throws.
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                onJsonData(body);
            }
        });
        response.close();
        // An empty body fails with code "1" and an empty message, because errorCode was just set
        // to CODE_SUCCESS.
        if (StringUtils.isEmpty(body))
            throw new HttpException(errorCode + "", message);
        String jsonString = body;
        Object callData = body;
        boolean isJsonParse = isJsonParse();
        if (!isJsonParse) {
            //数据不是直接扔过来的
            try {
                // A body that is not a JSON object throws here, and the empty catch leaves
                // jsonString as the whole body and errorCode at 1, so raw text is handled as
                // successful data.
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.has(msgKey)) {
                    message = jsonObject.getString(msgKey);
                }
                if (jsonObject.has(errorCodeKey)) {
                    errorCode = jsonObject.optInt(errorCodeKey, CODE_SUCCESS);
                }
                if (jsonObject.has(dataKey)) {
                    // optString turns a nested object or array into its JSON text; for example,
                    // data [1,2] becomes "[1,2]", which ResponseParser can then read.
                    jsonString = jsonObject.optString(dataKey, "");
                    callData = jsonString;
                }
            } catch (JSONException e) {
            }
        }
        //无数据
        if (StringUtils.isEmpty(jsonString) || StringUtils.equalsIgnoreCase(jsonString, "null")) {
            // A data value of "" or the word null in any case falls back to the whole body, so
            // such responses are parsed from the full envelope.
            jsonString = body;
            callData = jsonString;
        }
        Logger.d("data>>" + jsonString);
        Logger.d("code>>" + errorCode);
        if (StringUtils.contains(message, timeErrorMessage)) { //客户端时间戳不对
            // Rebuilding the shared request parameters before failing lets later requests carry
            // fresh values; this request is not retried.
            SdkInitializer.getInstance().buildParams();
            throw new HttpException(errorCode + "", message);
        }

        switch (errorCode) {
            case CODE_SUCCESS://成功
            case CODE_NO_DATA://无数据
                // With neither type nor clazz set, the last else-if is true, and the break leads
                // to the HttpException after the switch instead of a return.
                if (clazz != String.class) {
                    if (type != null)
                        callData = ResponseParser.parse(jsonString, type);
                    else if (clazz != null)
                        callData = ResponseParser.parse(jsonString, clazz);
                    else if (String.class != type)
                        break;
                }
                //noinspection unchecked
                return (T) (callData);
            case CODE_RETRY:
            default:
            case CODE_FATAL://异常情况
                // For example, errorcode 0 with msg "x" throws HttpException("0", "x").
                throw new HttpException(errorCode + "", message);
        }
        throw new HttpException(errorCode + "", message);
    }

}
