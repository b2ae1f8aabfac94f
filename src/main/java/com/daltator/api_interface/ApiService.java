/*
 * Declares four form-encoded POST calls for Retrofit, each aimed at a PHP endpoint relative to the
 * base URL that ServiceGenerator uses to build the service. Each method returns a Call that the
 * caller runs with enqueue or execute. Parameters are sent as form fields under the names given in
 * @Field.
 */
package com.daltator.api_interface;

import com.daltator.model.BaseResponse;
import com.daltator.model.GetPostListResponse;
import com.daltator.model.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("login.php")
    Call<LoginResponse> login(@Field("mobile") String mobile,
                              @Field("countryCode") String countryCallingCode,
                              @Field("token") String token);

    @FormUrlEncoded
    @POST("updateLocation.php")
    Call<BaseResponse> updateLocation(@Field("id") String id,
                                      @Field("lat") String lat,
                                      @Field("long") String lng);

    @FormUrlEncoded
    @POST("addPost.php")
    Call<BaseResponse> addPost(@Field("id") int id,
                               @Field("message") String message,
                               @Field("lat") String lat,
                               @Field("long") String lng,
                               @Field("range") int range,
                               @Field("location") int location
    );

    /**
     * HomeFragment passes its response counter as startRange: 0 for the first page, then 1, 2 and
     * so on.
     */
    @FormUrlEncoded
    @POST("getPost.php")
    Call<GetPostListResponse> getPostList(@Field("id") int id,
                                          @Field("startRange") int startRange
    );

}
