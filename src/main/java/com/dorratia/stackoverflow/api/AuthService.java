/*
 * Declares Retrofit POST endpoints for login through three providers, creating a user on a site,
 * uploading an image, and push-notification registration and read-marking. Every method sends its
 * arguments as form-url-encoded fields, and each path carries a fixed key query parameter.
 * Data-returning calls emit a StackWrappedListResponse of one typed item through an Observable.
 * Push calls return Completable, which signals only success or failure without a parsed body.
 */
package com.dorratia.stackoverflow.api;

import com.dorratia.stacman.extensions.FacebookLogin;
import com.dorratia.stacman.extensions.GoogleLogin;
import com.dorratia.stacman.extensions.ImageUpload;
import com.dorratia.stacman.extensions.StackExchangeLogin;
import com.dorratia.stacman.extensions.UserCreation;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthService {

    @FormUrlEncoded
    @POST("login/google-with-id-token?key=YOUR_API_KEY")
    Observable<StackWrappedListResponse<GoogleLogin>> loginWithGoogle(
            @Field("google_id_token") String token,
            @Field("client_id") int clientId,
            @Field("scope") String scope
    );

    @FormUrlEncoded
    @POST("login/facebook?key=YOUR_API_KEY")
    Observable<StackWrappedListResponse<FacebookLogin>> loginWithFacebook(
            @Field("facebook_access_token") String token,
            @Field("client_id") int clientId,
            @Field("scope") String scope
    );

    /**
     * Email and password travel as plain form fields in the request body, so they are protected
     * only by the transport the base URL uses.
     */
    @FormUrlEncoded
    @POST("login/stackexchange?key=YOUR_API_KEY")
    Observable<StackWrappedListResponse<StackExchangeLogin>> loginWithSE(
            @Field("email") String email,
            @Field("password") String password,
            @Field("client_id") int clientId,
            @Field("scope") String scope
    );

    /**
     * The target site is fixed in the query string, so this call can create a user only on
     * stackoverflow and never on another site.
     */
    @FormUrlEncoded
    @POST("account/create-user-on-site?key=YOUR_API_KEY&on_site=stackoverflow")
    Observable<StackWrappedListResponse<UserCreation>> createUserOnStackOverflow(
            @Field("access_token") String token,
            @Field("client_id") int clientId
    );

    /**
     * image_data is sent as a single string field, so the caller must encode the binary image into
     * text before calling.
     */
    @FormUrlEncoded
    @POST("image/upload?key=YOUR_API_KEY")
    Observable<StackWrappedListResponse<ImageUpload>> uploadImage(
            @Field("access_token") String token,
            @Field("image_data") String imageData,
            @Field("image_name") String imageName,
            @Field("image_mime_type") String imageMimeType
    );

    /**
     * Registration and de-registration take the same four fields, so a de-register call must
     * repeat the values used when registering.
     */
    @FormUrlEncoded
    @POST("push/register?key=YOUR_API_KEY")
    Completable registerPushToken(
            @Field("access_token") String token,
            @Field("device_token") String deviceToken,
            @Field("device_id") String deviceId,
            @Field("device_type") String deviceType
    );

    @FormUrlEncoded
    @POST("push/de-register?key=YOUR_API_KEY")
    Completable deregisterPushToken(
            @Field("access_token") String token,
            @Field("device_token") String deviceToken,
            @Field("device_id") String deviceId,
            @Field("device_type") String deviceType
    );

    /**
     * Only the access token is sent, with no item ids, so the call applies to the whole inbox of
     * that token's user.
     */
    @FormUrlEncoded
    @POST("push/mark-inbox-read?key=YOUR_API_KEY")
    Completable markInboxAsRead(
            @Field("access_token") String token
    );

    @FormUrlEncoded
    @POST("push/mark-achievements-read?key=YOUR_API_KEY")
    Completable markAchievementsAsRead(
            @Field("access_token") String token
    );
}
