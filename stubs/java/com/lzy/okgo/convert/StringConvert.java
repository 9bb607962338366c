// Replacement for OkGo 2's StringConvert, written for this project: reads a response body as text.
package com.lzy.okgo.convert;

import java.io.IOException;

import okhttp3.Response;

public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertResponse(Response response) throws IOException {
        return response.body().string();
    }
}
