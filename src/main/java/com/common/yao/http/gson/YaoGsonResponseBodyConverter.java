/*
 * Turns a response body into the payload of type T. The whole body is read as text once, and a
 * nonzero top-level "status" raises a ServerException carrying "msg". A nonzero status inside the
 * data object also raises one, unless its message is the no-refresh text. If the checks pass, the
 * same text is parsed as a DataBaseBean<T> envelope and its data is returned. The body is closed
 * before each check's throw and in the finally block after parsing.
 */
package com.common.yao.http.gson;

import android.util.Log;

import com.common.base.http.RetrofitException;
import com.common.yao.http.bean.DataBaseBean;
import com.common.yao.http.bean.VerifyDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class YaoGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final String TAG = "yao-gson";
    private final Gson gson;
    /**
     * Built in the constructor by giving DataBaseBean the requested type, e.g. T = User gives an
     * adapter for DataBaseBean<User>.
     */
    private final TypeAdapter<DataBaseBean<T>> adapter;

    public YaoGsonResponseBodyConverter(Gson gson, TypeToken<T> type) {
        this.gson = gson;
        this.adapter = (TypeAdapter<DataBaseBean<T>>) gson.getAdapter(TypeToken.get(new Utils.ParameterizedTypeImpl(null, DataBaseBean.class, type.getType())));
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into one string, which every later step parses again, because the
        // body stream can be read only once.
        String responseText = value.string();
        if (responseText.contains("brandOnsale")){
            Log.e("error","brandOnsale = "+responseText);
        }
        /**
         * 服务器错误，直接抛出异常
         */
        JSONObject jsonObject;
        // A missing "status" or "msg" field, or text that is not a JSON object, raises
        // JSONException. It is only printed, so control goes on to the next check.
        try {
            jsonObject = new JSONObject(responseText);
            int serError = jsonObject.getInt("status");
            String message = jsonObject.getString("msg");
            if (serError != 0) {
                value.close();
                throw new RetrofitException.ServerException(serError, message, null, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 服务器错误，直接抛出异常
         */
        VerifyDataBean verifyDataBean = gson.fromJson(responseText,VerifyDataBean.class);
        if (verifyDataBean.getData().getStatus()!= 0 && !"不需要刷新".equals(verifyDataBean.getData().getMsg())) {
            value.close();
            throw new RetrofitException.ServerException(verifyDataBean.getData().getStatus(), verifyDataBean.getData().getMsg());
        }

        MediaType contentType = value.contentType();
        // Takes the charset from the response content type, or UTF-8 when there is none.
        Charset charset =contentType != null ? contentType.charset(StandardCharsets.UTF_8):StandardCharsets.UTF_8;
        InputStream inputStream = new ByteArrayInputStream(responseText.getBytes());
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            DataBaseBean<T> result = adapter.read(jsonReader);
            // Trailing tokens after the envelope count as a failure, not as data to ignore.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            // A null envelope, as from a body of "null", returns null.
            if (result!= null) {
                return result.getData();
            }
            return null;
        } catch (Exception e){
            Log.e("error","服务器返回数据出问题了");
            e.printStackTrace();
            throw e;
        } finally {
            value.close();
        }
    }

}
