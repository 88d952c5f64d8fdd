/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method maps to one server
 * endpoint relative to the Retrofit base URL, except the push-notification call, which takes a
 * full URL. Every method returns an RxJava Observable that sends its request on subscription and
 * emits the parsed model or an error. Annotations decide whether an argument becomes a form field,
 * a query parameter or a multipart part, and the annotation names, not the Kotlin parameter names,
 * are what the server receives. Nothing here keeps state: callers pass step values and chain calls
 * themselves.
 */
package com.evlatec.invite.data.remote

import com.evlatec.invite.ui.aboutme.model.RegisterModel
import com.evlatec.invite.ui.chatScreen.model.FCMNotificationModel
import com.evlatec.invite.ui.home.model.UserDatesResponseModel
import com.evlatec.invite.ui.login.model.LoginModel
import com.evlatec.invite.ui.login.model.SliderModel
import com.evlatec.invite.ui.login.model.StatusHashTagModel
import com.evlatec.invite.ui.my_date_plans.model.MyDatesModel
import com.evlatec.invite.ui.request.MyRequestsModel
import com.evlatec.invite.ui.venue.model.SubVenueResponseModel
import com.evlatec.invite.ui.venue.model.VenueResponseModel
import com.evlatec.invite.utils.RatingStatusModel
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.StatusPrefModel

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit turns this interface into a runtime proxy, and each method call returns a new
 * Observable. With the RxJava call adapter, every subscription to that Observable sends the
 * request again.
 */
interface RequestInterface {

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("social_id") social_id: String, @Field("device_token") device_token: String, @Field("device_platform") platform: String, @Field("authentication_status") authentication_status: String, @Field("authentication_token") authentication_token: String): Observable<LoginModel>

    /**
     * Coordinates go out as strings under the keys latitute and longitude. Keys are sent exactly
     * as written, so renaming a Kotlin parameter changes nothing, but editing an annotation name
     * changes the request.
     */
    @FormUrlEncoded
    @POST("updateUserLocation")
    fun updateUserLocation(@Field("user_id") user_id: String, @Field("location") location: String, @Field("latitute") latitute: String, @Field("longitude") longitude: String): Observable<StatusModel>

    /**
     * All seventeen fields are sent on every call, whatever the step value. Here image is a plain
     * string field, unlike save_image, which uploads file bytes as a multipart part.
     */
    @FormUrlEncoded
    @POST("register")
    fun register(@Field("step") step: String, @Field("name") name: String, @Field("social_id") social_id: String, @Field("gender") gender: String,
                 @Field("dob") dob: String, @Field("nationality") nationality: String, @Field("ethnicity") ethnicity: String,
                 @Field("religion") religion: String, @Field("education") education: String, @Field("ocupation") occupation: String,
                 @Field("employer") employer: String, @Field("latitute") latitute: String, @Field("longitude") longitude: String, @Field("image") image: String,
                 @Field("device_token") device_token: String, @Field("device_platform") device_platform: String, @Field("authentication_token") authentication_token: String): Observable<RegisterModel>

    /**
     * Ages and distance are strings, so any number formatting is up to the caller. edit_preference
     * sends the same keys except step.
     */
    @FormUrlEncoded
    @POST("add-preference")
    fun add_preference(@Field("user_id") user_id: String, @Field("gender") gender: String,
                       @Field("min_age") min_age: String, @Field("religion") religion: String,
                       @Field("ethnicity") ethnicity: String, @Field("max_age") max_age: String,
                       @Field("location") location: String, @Field("distance") distance: String,
                       @Field("date_preference") date_preference: String,
                       @Field("latitute") latitute: String, @Field("longitude") longitude: String,
                       @Field("step") step: String): Observable<StatusModel>

    /**
     * Six overloads post to add-interest, one for each count of interests from one to six, and the
     * caller picks the one that matches its count. Pairs go under category[i] and tags[i] with i
     * starting at zero, so two interests send category[0], tags[0], category[1], tags[1] plus
     * user_id and step.
     */
    @FormUrlEncoded
    @POST("add-interest")
    fun add_interest(@Field("user_id") user_id: String, @Field("category[0]") category1: String, @Field("tags[0]") tag1: String,
                     @Field("step") step: String): Observable<StatusModel>

    /**
     * Two pairs, under indices 0 and 1.
     */
    @FormUrlEncoded
    @POST("add-interest")
    fun add_interest(@Field("user_id") user_id: String, @Field("category[0]") category1: String, @Field("tags[0]") tag1: String,
                     @Field("category[1]") category2: String, @Field("tags[1]") tag2: String,
                     @Field("step") step: String): Observable<StatusModel>

    @FormUrlEncoded
    @POST("add-interest")
    fun add_interest(@Field("user_id") user_id: String, @Field("category[0]") category1: String, @Field("tags[0]") tag1: String,
                     @Field("category[1]") category2: String, @Field("tags[1]") tag2: String,
                     @Field("category[2]") category3: String, @Field("tags[2]") tag3: String,
                     @Field("step") step: String): Observable<StatusModel>

    @FormUrlEncoded
    @POST("add-interest")
    fun add_interest(@Field("user_id") user_id: String, @Field("category[0]") category1: String, @Field("tags[0]") tag1: String,
                     @Field("category[1]") category2: String, @Field("tags[1]") tag2: String,
                     @Field("category[2]") category3: String, @Field("tags[2]") tag3: String,
                     @Field("category[3]") category4: String, @Field("tags[3]") tag4: String,
                     @Field("step") step: String): Observable<StatusModel>

    @FormUrlEncoded
    @POST("add-interest")
    fun add_interest(@Field("user_id") user_id: String, @Field("category[0]") category1: String, @Field("tags[0]") tag1: String,
                     @Field("category[1]") category2: String, @Field("tags[1]") tag2: String,
                     @Field("category[2]") category3: String, @Field("tags[2]") tag3: String,
                     @Field("category[3]") category4: String, @Field("tags[3]") tag4: String,
                     @Field("category[4]") category5: String, @Field("tags[4]") tag5: String,
                     @Field("step") step: String): Observable<StatusModel>

    /**
     * The largest form, with six pairs under indices 0 to 5; these overloads offer no way to send
     * a seventh pair.
     */
    @FormUrlEncoded
    @POST("add-interest")
    fun add_interest(@Field("user_id") user_id: String, @Field("category[0]") category1: String, @Field("tags[0]") tag1: String,
                     @Field("category[1]") category2: String, @Field("tags[1]") tag2: String,
                     @Field("category[2]") category3: String, @Field("tags[2]") tag3: String,
                     @Field("category[3]") category4: String, @Field("tags[3]") tag4: String,
                     @Field("category[4]") category5: String, @Field("tags[4]") tag5: String,
                     @Field("category[5]") category6: String, @Field("tags[5]") tag6: String,
                     @Field("step") step: String): Observable<StatusModel>

    @Multipart
    @POST("save-image")
    fun save_image(@Part("user_id") user_id: RequestBody,
                   @Part("type") type: RequestBody,
                   @Part image: MultipartBody.Part): Observable<StatusModel>

    /**
     * All six slots are always sent, under image_1 to image_6, so callers must supply a string for
     * each position.
     */
    @FormUrlEncoded
    @POST("upadate-image-sorting")
    fun upadate_image_sorting(@Field("user_id") userId: String, @Field("image_1") image1: String,
                              @Field("image_2") image2: String, @Field("image_3") image3: String,
                              @Field("image_4") image4: String, @Field("image_5") image5: String,
                              @Field("image_6") image6: String): Observable<StatusModel>

    @FormUrlEncoded
    @POST("add-profile")
    fun add_profile(@Field("user_id") user_id: String,
                    @Field("about") about: String,
                    @Field("step") step: String): Observable<StatusModel>

    /**
     * Targets the same path as upadate_image_sorting, but the values travel in the query string
     * and the POST body is empty. The reply is parsed as RatingStatusModel instead of StatusModel.
     */
    @POST("upadate-image-sorting")
    fun sortImages(@Query("user_id") userId: String, @Query("image_1") image1: String
                   , @Query("image_2") image2: String
                   , @Query("image_3") image3: String
                   , @Query("image_4") image4: String
                   , @Query("image_5") image5: String
                   , @Query("image_6") image6: String): Observable<RatingStatusModel>


    /**
     * Reads the profile into StatusModel, the same type the write calls use.
     */
    @GET("profile")
    fun get_profile(@Query("user_id") user_id: String): Observable<StatusModel>

    /**
     * Returns RegisterModel, the same type as register, while the preference edit returns
     * StatusModel.
     */
    @FormUrlEncoded
    @POST("edit-profile")
    fun editProfile(@Field("user_id") user_id: String, @Field("nationality") nationality: String
                    , @Field("ethnicity") ethnicity: String
                    , @Field("religion") religion: String
                    , @Field("education") education: String
                    , @Field("ocupation") occupation: String
                    , @Field("employer") employer: String
                    , @Field("about") about: String): Observable<RegisterModel>

    /**
     * The lookup lists take no arguments. The ethnicity, religion and date-preference lists share
     * StatusPrefModel, while hashtags use StatusHashTagModel.
     */
    @GET("showEthnicityList")
    fun get_EthinicityList(): Observable<StatusPrefModel>

    @GET("showReligionList")
    fun get_ReligionList(): Observable<StatusPrefModel>

    @GET("showHashtagList")
    fun get_HashTagList(): Observable<StatusHashTagModel>

    @GET("showDatePreferenceList")
    fun get_DatePreferenceList(): Observable<StatusPrefModel>

    @FormUrlEncoded
    @POST("edit-preference")
    fun edit_preference(@Field("user_id") user_id: String, @Field("gender") gender: String,
                        @Field("min_age") min_age: String, @Field("religion") religion: String,
                        @Field("ethnicity") ethnicity: String, @Field("max_age") max_age: String,
                        @Field("location") location: String, @Field("distance") distance: String,
                        @Field("latitute") latitute: String, @Field("longitude") longitude: String,
                        @Field("date_preference") date_preference: String): Observable<StatusModel>

    /**
     * Sends the same request, with the same query and response type, as dates_request_list.
     */
    @GET("dates/list")
    fun get_user_dates(@Query("user_id") user_id: String): Observable<UserDatesResponseModel>

    /**
     * The status string is passed through unchanged, so its value alone decides what the server
     * records for this date.
     */
    @FormUrlEncoded
    @POST("dates/approval")
    fun acceptRejectDate(@Field("user_id") userId: String, @Field("date_id") dateId: String,
                         @Field("status") acceptStatus: String): Observable<StatusModel>

    /**
     * Keyed by date only; no user id is sent.
     */
    @GET("dates/accepted-request")
    fun get_requests(@Query("date_id") dateId: String): Observable<MyRequestsModel>

    @GET("categories/list")
    fun get_venues(): Observable<VenueResponseModel>

    /**
     * The Int is converted to text in the query string, so cat 3 becomes ?cat=3.
     */
    @GET("restaurants/list")
    fun get_venuesCategory(@Query("cat") cat: Int): Observable<SubVenueResponseModel>

    /**
     * Sends authentication_status, as login does, alongside user_id.
     */
    @FormUrlEncoded
    @POST("logout")
    fun logout(@Field("user_id") user_id: String, @Field("authentication_status") authentication_status: String): Observable<StatusModel>

    /**
     * The date and bill values are sent as strings already formatted by the caller.
     */
    @FormUrlEncoded
    @POST("dates/create")
    fun createDate(@Field("user_id") userId: String, @Field("restaurant_id") restaurantId: String,
                   @Field("date") dateTime: String, @Field("bill") bill: String): Observable<StatusModel>

    /**
     * Shares RatingStatusModel with sortImages rather than using StatusModel.
     */
    @FormUrlEncoded
    @POST("rating/create")
    fun add_rating(@Field("user_id") user_id: String, @Field("rating") rating: String,
                   @Field("comment") comment: String, @Field("restaurant_id") restaurant_id: String,
                   @Field("date_id") date_id: String): Observable<RatingStatusModel>

    @GET("dates/my-list")
    fun myDatesList(@Query("user_id") user_id: String): Observable<MyDatesModel>

    /**
     * Sends a DELETE with date_id in the query string, and the reply is parsed as MyDatesModel,
     * the same type as the date list.
     */
    @DELETE("dates/cancel")
    fun cancel_date(@Query("date_id") dateId: String): Observable<MyDatesModel>

    /**
     * The four notification settings are sent together as strings on every call.
     */
    @FormUrlEncoded
    @POST("dates/settings")
    fun set_settings(@Field("user_id") user_id: String, @Field("requests") requests: String,
                     @Field("chat_message") chat_message: String, @Field("matches") matches: String,
                     @Field("cancellations") cancellations: String): Observable<StatusModel>

    @FormUrlEncoded
    @POST("remove-image")
    fun remove_image(@Field("user_id") user_id: String, @Field("image") image: String): Observable<StatusModel>

    /**
     * Posts the three ids as form fields; check_date_chat sends the same three values as query
     * parameters.
     */
    @FormUrlEncoded
    @POST("dates/date-chat")
    fun date_chat(@Field("date_id") date_id: String, @Field("user_id") user_id: String,
                  @Field("acceptor_id") acceptor_id: String): Observable<StatusModel>


    @GET("dates/check-date-chat")
    fun check_date_chat(@Query("date_id") date_id: String, @Query("user_id") user_id: String,
                        @Query("acceptor_id") acceptor_id: String): Observable<StatusModel>

    @GET("dates/list")
    fun dates_request_list(@Query("user_id") user_id: String): Observable<UserDatesResponseModel>


    /**
     * Sends the user and date ids as query parameters on a GET.
     */
    @GET("dates/confirm-date")
    fun confirmDate(@Query("user_id") userId: String, @Query("date_id") dateId: String): Observable<StatusModel>

    /**
     * Has the same shape as confirmDate; only the path differs.
     */
    @GET("dates/reject-date")
    fun rejectDate(@Query("user_id") userId: String, @Query("date_id") dateId: String): Observable<StatusModel>

    @GET("showLoginImage")
    fun sliderApi(): Observable<SliderModel>

    /**
     * These static headers are attached to every call of this method. Retrofit applies the
     * Content-Type to the serialized body, and the Authorization value is sent exactly as written
     * here.
     */
    @Headers(
        "Content-Type: application/json",
        "Authorization: key=YOUR_FCM_SERVER_KEY"
    )
    @POST
    fun sendFcmNotification(@Url url: String, @Body body: HashMap<String, Any>): Observable<FCMNotificationModel>

    /**
     * Sends only user_id, as a query parameter on a DELETE.
     */
    @DELETE("delete")
    fun delete_account(@Query("user_id") userId: String): Observable<StatusModel>

}
