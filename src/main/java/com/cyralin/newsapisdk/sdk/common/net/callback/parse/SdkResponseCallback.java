/*
 * Converts an OkHttp response into T for SDK-internal requests that need no caller-supplied
 * Context, taking it from the DFTTSdk singleton instead. convertResponse decodes the body once and
 * posts the raw text to onJsonData. Unless isJsonParse is set, it pulls msg, errorcode and data
 * out of a JSON envelope. Codes 1 and -2 return the data, parsed by ResponseParser with the stored
 * Type or Class, while everything else throws HttpException. Debug logging happens only after
 * Sdk.initialized is set.
 */
package com.cyralin.newsapisdk.sdk.common.net.callback.parse;

import android.content.Context;

import com.cyralin.newsapisdk.framework.Sdk;
import com.cyralin.newsapisdk.framework.log.Logger;
import com.cyralin.newsapisdk.framework.net.help.CommonCallback;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.exception.HttpException;
import com.cyralin.newsapisdk.sdk.common.net.SdkInitializer;
import com.cyralin.newsapisdk.sdk.common.net.callback.ResponseParser;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkResponseCallback<T> extends CommonCallback<T> {

    public static final int CODE_DEFAULT = 0;
    /**
     * Paired with CODE_NO_DATA as the only codes that produce a returned value.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_NO_DATA = -2;
    private static final int CODE_RETRY = -1;
    private static final int CODE_FATAL = -3;
    private static final String TAG = SdkResponseCallback.class.getSimpleName();
    protected final String dataKey = "data";
    private int errorCode = CODE_DEFAULT;
    private String message = "";
    private final String msgKeyAlt = "msg";
    private final String msgKey = "msg";
    protected final String errorCodeKey = "errorcode";
    /**
     * Protected so that subclasses can read or replace the parse type; when it is non-null it wins
     * over clazz.
     */
    protected Type type;
    private Class<T> clazz;
    private Context context;
    private String timeErrorMessage;

    /**
     * 默认构造方法
     *
     * @param type  Type
     * @param clazz Class
     */
    public SdkResponseCallback(Type type, Class<T> clazz) {
        // DFTTSdk must already hold a Context when this callback is built, because both super and
        // the field read it here.
        super(DFTTSdk.getInstance().getContext());
        this.context = DFTTSdk.getInstance().getContext();
        this.type = type;
        this.clazz = clazz;
        timeErrorMessage = "客户端时间戳异常！";
    }

    /**
     * @param type Type
     */
    public SdkResponseCallback(Type type) {
        this(type, null);
    }

    /**
     * @param clazz Class
     */
    public SdkResponseCallback(Class<T> clazz) {
        this(null, clazz);
    }

    @Override
    public T convertResponse(Response response) throws Exception {
        message = "";
        // A body lacking errorcode, or not JSON at all, therefore passes as success.
        errorCode = CODE_SUCCESS;
        // The body is consumed once, decoded with the platform default charset, and reused for
        // both the raw callback and the parsing.
        final String body = new String(response.body().bytes());
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // The raw text reaches onJsonData whether or not the conversion below succeeds.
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
                // A non-object body throws, and the ignored catch keeps the whole body as the data
                // with errorCode 1.
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.has(msgKey)) {
                    message = jsonObject.getString(msgKey);
                }
                if (jsonObject.has(errorCodeKey)) {
                    errorCode = jsonObject.optInt(errorCodeKey, CODE_SUCCESS);
                }
                if (jsonObject.has(dataKey)) {
                    // Nested objects or arrays come back as JSON text; for example, data {"a":1}
                    // becomes "{\"a\":1}".
                    jsonString = jsonObject.optString(dataKey, "");
                    callData = jsonString;
                }
            } catch (JSONException ignored) {
            }
        }
        //无数据
        if (StringUtils.isEmpty(jsonString) || StringUtils.equalsIgnoreCase(jsonString, "null")) {
            // Empty or "null" data is replaced by the whole body, so parsing then sees the full
            // envelope.
            jsonString = body;
            callData = jsonString;
        }

        // Logging is skipped until the SDK reports it is initialized.
        if (Sdk.initialized) {
            Logger.d("data>>" + jsonString);
            Logger.d("code>>" + errorCode);
        }

        if (StringUtils.contains(message, timeErrorMessage)) { //客户端时间戳不对
            // Refreshing the shared request parameters prepares later calls; this one still
            // throws.
            SdkInitializer.getInstance().buildParams();
            throw new HttpException(errorCode + "", message);
        }
        switch (errorCode) {
            case CODE_SUCCESS://成功
            case CODE_NO_DATA://无数据
                // With type and clazz both null, the break leads to the throw after the switch;
                // String.class as clazz returns the raw text.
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
                // For example, errorcode -3 with msg "err" throws HttpException("-3", "err").
                throw new HttpException(errorCode + "", message);
        }
        throw new HttpException(errorCode + "", message);
    }
}
