/*
 * Passes a null type to SdkResponseCallback, then overwrites the inherited type field with the
 * first type argument of the concrete subclass's generic superclass.
 */
package com.cyralin.newsapisdk.sdk.common.net.callback;

import com.cyralin.newsapisdk.sdk.common.net.callback.parse.SdkResponseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 以匿名子类的泛型参数作为解析类型的请求回调，如 {@code new RequestCallback<ArrayList<DfttColumn>>() {...}}
 */
public abstract class RequestCallback<T> extends SdkResponseCallback<T> {

    public RequestCallback() {
        super((Type) null);
        // The concrete class must extend RequestCallback directly with a type argument; a
        // non-parameterized superclass makes this cast throw ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
