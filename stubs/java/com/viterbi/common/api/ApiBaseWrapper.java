// Stand-in for the maker's shared library com.viterbi.common, which no registry serves.
package com.viterbi.common.api;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiBaseWrapper {

    private final OkHttpClient client = new OkHttpClient();

    /**
     * GETs the url off the main thread and delivers the whole body on the main thread. A failed
     * call or an HTTP status outside 2xx reaches onError.
     */
    public Observable<ResponseBody> commonRequest_get_responseBody(String url) {
        return Observable.fromCallable(() -> {
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        return ResponseBody.create(response.body().bytes(), response.body().contentType());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
