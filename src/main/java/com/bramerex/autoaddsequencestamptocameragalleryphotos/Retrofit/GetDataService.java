/*
 * Sends a POST to api/1.0/font.php with font_type added as a URL query parameter rather than a
 * body.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetDataService {

    @POST("api/1.0/font.php")
    Call<RetroResponse2> getFontList(@Query("font_type") String font_type);

}
