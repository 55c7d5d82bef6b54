/*
 * Retrofit converter factory that hands one Gson instance to the converters in this package.
 * Response types are passed to the response converter, which reads them wrapped in a DataBaseBean
 * envelope. Request bodies are encoded with Gson's adapter for the declared type. Both create
 * methods reach the private constructor, which rejects a null Gson.
 */
package com.common.yao.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class YaoGsonConverterFactory<T> extends Converter.Factory{

    /**
     * Uses a Gson with default settings.
     */
    public static YaoGsonConverterFactory create() {
        return create(new Gson());
    }

    public static YaoGsonConverterFactory create(Gson gson) {
        return new YaoGsonConverterFactory(gson);
    }

    private final Gson gson;

    private YaoGsonConverterFactory(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passes the declared type as is; the converter adds the envelope wrapping itself.
        return new YaoGsonResponseBodyConverter<>(gson, TypeToken.get(type));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Gets the adapter for the exact declared parameter type.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new YaoGsonRequestBodyConverter<>(gson, adapter);
    }
}
