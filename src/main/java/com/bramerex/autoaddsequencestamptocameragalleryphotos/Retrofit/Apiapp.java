/*
 * Declares four Retrofit calls that all GET app_data.php with no parameters, so each sends the
 * same request and reads the reply as appclass.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.appclass;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Apiapp {

    @GET("app_data.php")
    Call<appclass> getdata();

    @GET("app_data.php")
    Call<appclass> getOtherapp();

    @GET("app_data.php")
    Call<appclass> getTransfer();

    @GET("app_data.php")
    Call<appclass> getUpdate();
}
