/*
 * Builds and caches Retrofit clients for three servers: a default one, an ads one whose base URL
 * can be swapped, and a consent one. Each client is created on first use, kept in a static field
 * and reused after that. All of them share one OkHttpClient with 60-second connect and read
 * timeouts. Callers get typed services only through the create methods.
 */
package com.lorsaria.viruscleaner.datalayers.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides lazily created Retrofit instances and services.
 */

public class RetrofitProvider {


    private static Retrofit retrofit;
    private static Retrofit analysisRetrofit;
    private static Retrofit consentRetrofit;
    private static Retrofit adRetrofit;
    private static String adBaseUrl = "http://ads.example/";
    private static OkHttpClient okHttpClient;
    /**
     * Logs full request and response bodies, but the logger drops every message, so nothing is
     * printed.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Unlike the other factories, this is an instance method, so callers need a RetrofitProvider
     * object. It uses the default server.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    /**
     * Points the ads calls at another server, such as a local one; the next ad service is
     * built for it.
     */
    public static void setAdBaseUrl(String baseUrl) {
        // Retrofit rejects a base URL that lacks a trailing slash, so such a value fails only when
        // the ad Retrofit is next built.
        adBaseUrl = baseUrl;
        // Clearing the cache makes the next getAdRetrofit call rebuild with the new URL. Services
        // created earlier keep pointing at the old server.
        adRetrofit = null;
    }

    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }

    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().create(serviceClass);
    }

    private static Retrofit getAdRetrofit() {
        if (adRetrofit != null)
            return adRetrofit;

        // Callbacks are delivered on the main thread, as Retrofit does by itself on Android only.
        adRetrofit = new Retrofit.Builder()
                .baseUrl(adBaseUrl)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return adRetrofit;

    }

    private static OkHttpClient getHttpClient() {

        if (okHttpClient == null) {
            // Built once and shared, so every Retrofit instance uses the same connection pool and
            // timeouts.
            okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor).build();
        }
        return okHttpClient;
    }

    private static Retrofit getRetrofit() {
        if (retrofit != null)
            return retrofit;

        retrofit = new Retrofit.Builder()
                .baseUrl("http://ads.example/")
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;

    }

    private static Retrofit getRetrofitForConsent() {
        if (consentRetrofit != null)
            return consentRetrofit;

        consentRetrofit = new Retrofit.Builder()
                .baseUrl("http://consent.example:8081/")
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        return consentRetrofit;

    }

    private static Retrofit getRetrofitForConstrain() {
        if (consentRetrofit != null)
            return consentRetrofit;

        consentRetrofit = new Retrofit.Builder()
                .baseUrl("http://consent.example:8081/")
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        return consentRetrofit;

    }


}
