// Replacement for OkGo 2's PostRequest, written for this project: a POST with a JSON body
// (upJson) or multipart parameters, run with OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx.RxAdapter;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

public class PostRequest {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private String json;
    private final List<String[]> stringParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    // Null values are left out, as OkGo's parameter map does.
    public PostRequest params(String key, String value) {
        if (key != null && value != null) {
            stringParams.add(new String[]{key, value});
        }
        return this;
    }

    public PostRequest params(String key, File file) {
        if (key != null && file != null) {
            fileParams.add(new Object[]{key, file});
        }
        return this;
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        // Without a JSON body this always builds a multipart form, even when only text parameters
        // are set. OkGo 2 sends a url-encoded form body in that case unless multipart is forced.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : stringParams) {
            builder.addFormDataPart(p[0], p[1]);
        }
        for (Object[] p : fileParams) {
            File file = (File) p[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            builder.addFormDataPart((String) p[0], file.getName(), RequestBody.create(mediaType, file));
        }
        // With no parameters at all, this sends an empty body with no content type, where OkGo 2
        // sends an empty url-encoded form.
        if (stringParams.isEmpty() && fileParams.isEmpty()) {
            // MultipartBody needs at least one part
            return RequestBody.create(null, new byte[0]);
        }
        return builder.build();
    }

    /** Each subscription sends the request again; emits the body, or an error on IO failure or a non-2xx answer. */
    public Observable<String> getCall(final StringConvert convert, RxAdapter<String> adapter) {
        return adapter.adapt(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Request request = new Request.Builder().url(url).post(body()).build();
                Response response = OkGo.getOkHttpClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + url);
                    }
                    return convert.convertResponse(response);
                } finally {
                    response.close();
                }
            }
        });
    }
}
