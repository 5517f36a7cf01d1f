package com.velvizo.design.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.velvizo.design.utils.ActivityUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every JSON call: the subclass's type argument tells JsonConvert what to parse.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new JsonConvert<T>(type).convertResponse(response);
    }

    /**
     * Toasts the error. A 401 means the token expired: MainActivity wipes the data and opens login.
     */
    @Override
    public void onError(Response<T> response) {
        if (response.code() == 401) {
            EventBus.getDefault().post("tokenInvalid");
        }
        if (response.getException() != null) {
            ActivityUtil.setToastText(response.getException().getMessage());
        }
    }
}
