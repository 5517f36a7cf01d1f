// Stand-in for OkGo's converter: turns an okhttp3 response into the callback's type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
