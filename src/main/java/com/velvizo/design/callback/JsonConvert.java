/*
 * Turns an OkHttp response into the requested Java type for OkGo. A failed HTTP status becomes an
 * IllegalStateException carrying the body's "message" field or a general text. Otherwise the
 * target type comes from the constructor or, for an anonymous subclass, from its generic
 * superclass. Gson then parses the body, while String, JSONObject and JSONArray are read as raw
 * text. Replies typed as RamtopResponse are also checked for a non-zero code, which is thrown as
 * an error with the reply's msg.
 */
package com.velvizo.design.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.velvizo.design.models.RamtopResponse;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    /**
     * Resolved target type; set by a constructor or worked out on the first convertResponse call
     * and kept for later calls.
     */
    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (!response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonElement msgEl = null;
                try {
                    // Example: a 500 reply with body {"message":"no project"} throws "no project".
                    // A plain-text body, or a blank or null message, falls through to the general
                    // message.
                    msgEl = new JsonParser().parse(body.string()).getAsJsonObject().get("message");
                } catch (RuntimeException e) {
                    // A body that is no JSON object gets the general message below.
                }
                if (msgEl != null && !msgEl.isJsonNull() && !TextUtils.isEmpty(msgEl.getAsString().trim())) {
                    throw new IllegalStateException(msgEl.getAsString());
                }
            }
            throw new IllegalStateException("请求异常，请联系管理员！");
        }

        if (type == null) {
            if (clazz != null) return parseClass(response, clazz);
            else {
                // This needs the converter to be a subclass with a concrete type argument, such as
                // new JsonConvert<ContactModel>(){}, so that the superclass is parameterized.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }

        // ParameterizedType covers generics like RamtopResponse<ArrayList<ContactModel>>, and a
        // Class is a plain type. Anything else, such as a generic array type, goes to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }


    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        // String, JSONObject and JSONArray read the whole body as text instead of going through
        // Gson.
        if (rawType == String.class) return (T) body.string();
        else if (rawType == JSONObject.class) return (T) new JSONObject(body.string());
        else if (rawType == JSONArray.class) return (T) new JSONArray(body.string());
        else {
            // Gson reads straight from the body stream, then the response is closed.
            T t = new Gson().fromJson(jsonReader, rawType);
            response.close();
            return t;
        }
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = (T) new Gson().fromJson(jsonReader, type);
        response.close();
        return t;

    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        // Only replies whose raw type is RamtopResponse get the code check; other generic types
        // are returned as parsed.
        if (type.getRawType() != RamtopResponse.class) {
            T t = (T) new Gson().fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            RamtopResponse rtResponse = new Gson().fromJson(jsonReader, type);
            response.close();
            // a non-zero code means the server reported an error
            int code = rtResponse.code;
            // Example: {"code":1,"msg":"x"} throws "x", while code 0 returns the parsed reply with
            // its data.
            if (code != 0) {
                throw new IllegalStateException(rtResponse.msg);
            }
            return (T) rtResponse;
        }
    }
}
