/*
 * Converts an OkHttp response into T for callbacks that hold a plain Context and show no loading
 * progress. convertResponse decodes the body once and posts it raw to onJsonData. Unless
 * isJsonParse is set, it then reads the msg, errorcode and data keys of a JSON envelope. Codes 1
 * and -2 return the data, parsed by ResponseParser with the stored Type or Class, while an empty
 * body, a clock-error msg or any other code raises HttpException. errorCode and message are
 * instance state that every call overwrites before use.
 */
package com.cyralin.newsapisdk.sdk.common.net.callback.parse;

import android.content.Context;

import com.cyralin.newsapisdk.framework.log.Logger;
import com.cyralin.newsapisdk.framework.net.help.CommonCallback;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.exception.HttpException;
import com.cyralin.newsapisdk.sdk.common.net.SdkInitializer;
import com.cyralin.newsapisdk.sdk.common.net.callback.ResponseParser;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContextResponseCallback<T> extends CommonCallback<T> {

    public static final int CODE_DEFAULT = 0;
    /**
     * Only this value and CODE_NO_DATA let convertResponse return; all other errorcode values lead
     * to HttpException.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_NO_DATA = -2;
    private static final int CODE_RETRY = -1;
    private static final int CODE_FATAL = -3;
    private static final String TAG = ContextResponseCallback.class.getSimpleName();
    protected final String dataKey = "data";
    private int errorCode = CODE_DEFAULT;
    /**
     * Starts each conversion empty, so an envelope without msg yields an HttpException with an
     * empty message.
     */
    private String message = "";
    private final String msgKeyAlt = "msg";
    private final String msgKey = "msg";
    protected final String errorCodeKey = "errorcode";
    private Type type;
    /**
     * Used only when type is null; String.class here makes the unparsed text the result.
     */
    private Class<T> clazz;
    private Context context;
    private String timeErrorMessage;

    /**
     * 默认构造方法
     *
     * @param context Context
     * @param type    Type
     * @param clazz   Class
     */
    public ContextResponseCallback(Context context, Type type, Class<T> clazz) {
        // Both shorter constructors route through here with null for the part they omit.
        super(context);
        this.context = context;
        this.type = type;
        this.clazz = clazz;
        timeErrorMessage = "客户端时间戳异常！";
    }

    /**
     * @param context Context
     * @param type    Type
     */
    public ContextResponseCallback(Context context, Type type) {
        this(context, type, null);
    }

    /**
     * @param context Context
     * @param clazz   Class
     */
    public ContextResponseCallback(Context context, Class<T> clazz) {
        this(context, null, clazz);
    }

    @Override
    public T convertResponse(Response response) throws Exception {
        message = "";
        // Defaulting to success means a non-JSON body or a missing errorcode key is accepted as
        // data.
        errorCode = CODE_SUCCESS;
        // Reading the bytes consumes the body, which is why the text is kept in one variable for
        // both the callback and the parsing.
        final String body = new String(response.body().bytes());
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // Runs for every response with the raw text, including ones that end up failing
                // below.
                onJsonData(body);
            }
        });
        response.close();
        if (StringUtils.isEmpty(body))
            throw new HttpException(errorCode + "", message);
        String jsonString = body;
        Object callData = body;
        boolean isJsonParse = isJsonParse();
        if (!isJsonParse) {
            //数据不是直接扔过来的
            try {
                // If the body is not a JSON object, the exception is swallowed and the whole body
                // is treated as the data, with errorCode still 1.
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.has(msgKey)) {
                    message = jsonObject.getString(msgKey);
                }
                if (jsonObject.has(errorCodeKey)) {
                    // A non-numeric errorcode yields CODE_SUCCESS through optInt's fallback.
                    errorCode = jsonObject.optInt(errorCodeKey, CODE_SUCCESS);
                }
                if (jsonObject.has(dataKey)) {
                    jsonString = jsonObject.optString(dataKey, "");
                    callData = jsonString;
                }
            } catch (JSONException e) {
            }
        }
        //无数据
        if (StringUtils.isEmpty(jsonString) || StringUtils.equalsIgnoreCase(jsonString, "null")) {
            // An empty or "null" data field, as a -2 response may carry, falls back to the full
            // body text.
            jsonString = body;
            callData = jsonString;
        }
        Logger.d("data>>" + jsonString);
        Logger.d("code>>" + errorCode);
        if (StringUtils.contains(message, timeErrorMessage)) { //客户端时间戳不对
            // The shared request parameters are rebuilt so that later requests go out with fresh
            // values, then this call still fails.
            SdkInitializer.getInstance().buildParams();
            throw new HttpException(errorCode + "", message);
        }
        switch (errorCode) {
            case CODE_SUCCESS://成功
            case CODE_NO_DATA://无数据
                if (clazz != String.class) {
                    // Type takes priority over clazz; with both null, break skips the return and
                    // the throw after the switch runs.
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
                // For example, errorcode -1 with msg "busy" throws HttpException("-1", "busy").
                throw new HttpException(errorCode + "", message);
        }
        throw new HttpException(errorCode + "", message);
    }
}
