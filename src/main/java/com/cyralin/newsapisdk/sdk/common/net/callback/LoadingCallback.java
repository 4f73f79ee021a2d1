/*
 * Extends CommonCallback so that a ProgressDialog shows while a request runs. onJsonData and
 * onError dismiss it before handing off to the parent handling.
 */
package com.cyralin.newsapisdk.sdk.common.net.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cyralin.newsapisdk.framework.net.help.CommonCallback;
import com.cyralin.newsapisdk.sdk.bean.enumparams.LoadingProgressTypeEnum;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定 Activity 的回调：类型为 LOADING 时，请求进行中在 Activity 上显示加载框，收到响应或出错时关闭
 */
public abstract class LoadingCallback<T> extends CommonCallback<T> {

    /**
     * Set on the UI thread by the runnable from the constructor. It stays null for other loading
     * types, a null activity or a finishing activity.
     */
    private ProgressDialog dialog;

    public LoadingCallback(final Activity activity, LoadingProgressTypeEnum loadingType) {
        super(activity);
        // runOnUiThread runs the block at once when the constructor is already on the UI thread;
        // otherwise it posts the block to run later.
        if (loadingType == LoadingProgressTypeEnum.LOADING && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog = new ProgressDialog(activity);
                    // Not cancelable, so the user cannot close it; only a response or an error
                    // dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }
    }

    private void dismissLoading() {
        // The null and isShowing checks make a repeated call do nothing once the dialog is gone or
        // was never created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onJsonData(String json) {
        // The dialog is dismissed before the parent handler runs with the JSON.
        dismissLoading();
        super.onJsonData(json);
    }

    @Override
    public void onError(String code, String msg, Call call, Response response, Exception e) {
        dismissLoading();
        super.onError(code, msg, call, response, e);
    }
}
