/*
 * Retrofit converter factory that supplies a FormUrlEncodedBodyConverter only for service methods
 * annotated with FormUrlEncodedBody. For any other method it returns null, which tells Retrofit to
 * ask the next registered factory, so a JSON converter registered later still handles ordinary
 * bodies.
 */
package com.dorratia.stackoverflow.api;

import com.google.gson.Gson;
import com.dorratia.stackoverflow.api.io.FormUrlEncodedBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FormUrlEncodedBodyConverterFactory extends Converter.Factory {

    public static FormUrlEncodedBodyConverterFactory create(Gson gson) {
        return new FormUrlEncodedBodyConverterFactory(gson);
    }

    private Gson gson;

    private FormUrlEncodedBodyConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        boolean shouldConvert = false;
        // Only method annotations are checked, not parameter annotations; the loop stops at the
        // first match.
        for(int i = 0; i < methodAnnotations.length; i++){
            if(methodAnnotations[i].annotationType() == FormUrlEncodedBody.class) {
                shouldConvert = true;
                break;
            }
        }
        // A new converter is built for each qualifying method, all sharing the single Gson held by
        // this factory.
        return !shouldConvert ? null : new FormUrlEncodedBodyConverter(gson);
    }
}
