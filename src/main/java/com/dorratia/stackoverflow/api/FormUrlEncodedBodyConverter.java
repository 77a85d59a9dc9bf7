/*
 * Turns a request body object into a RequestBody labelled form-url-encoded, using the object's own
 * text as the body.
 */
package com.dorratia.stackoverflow.api;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FormUrlEncodedBodyConverter implements Converter<Object, RequestBody> {

    Gson gson;

    public FormUrlEncodedBodyConverter(Gson gson){
        this.gson = gson;
    }

    @Override
    public RequestBody convert(Object value) throws IOException {
        // toString() output is sent unchanged, so that method decides the wire format; a null
        // value throws NullPointerException.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), value.toString());
    }
}
