/*
 * Declares the Retrofit HTTP calls that fetch ad settings and that read and post consent choices.
 * RetrofitProvider turns it into working services.
 */
package com.lorsaria.viruscleaner.datalayers.retrofit;

import com.lorsaria.viruscleaner.datalayers.model.AdDataResponse;
import com.lorsaria.viruscleaner.datalayers.model.Consent;
import com.lorsaria.viruscleaner.datalayers.model.ConsentResponce;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    /**
     * The leading slash makes this path resolve from the server root and drops any path in the
     * base URL. The relative POST path below resolves against the base URL instead.
     */
    @GET("/app/getAds")
    Call<AdDataResponse> getServerAds(@Query("appId") String appId);

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(
            @QueryMap HashMap<String, Object> appInfo);

    @POST("consent/policy-button")
    Call<ConsentResponce> postSelection(@Body HashMap<String, Object> consentPOSTRequest);
}
