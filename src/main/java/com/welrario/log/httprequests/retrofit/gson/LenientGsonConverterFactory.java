/*
 * A Retrofit converter factory: for any response type it takes Gson's adapter, reads the whole
 * body into a string, and parses it with a lenient JsonReader. It handles only response bodies, so
 * request bodies are left to the other registered factories.
 */
package com.welrario.log.httprequests.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.welrario.log.httprequests.retrofit.exceptions.BrokenJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a reply with Gson in lenient mode; a body it can't read fails with BrokenJsonException,
 * which carries the body.
 */
public final class LenientGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private LenientGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for the converter, and not for every
        // reply.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            // Reading the body into a string first keeps the raw text for the exception; string()
            // consumes and closes the body.
            String json = body.string();
            try {
                JsonReader reader = new JsonReader(new StringReader(json));
                reader.setLenient(true);
                return adapter.read(reader);
            } catch (IOException | RuntimeException e) {
                throw new BrokenJsonException(json);
            }
        };
    }
}
