/*
 * Declares the Retrofit endpoints of the music backend: registration, catalogue lists (slider,
 * DJs, artists, genres, gallery, events, sponsors, videos, social, share, notifications), per-user
 * song lists, comments, favourites, playlists and like status. Each method only returns an
 * unexecuted Call, and nothing is sent until the caller enqueues or executes it. Form-encoded
 * methods send their @Field values as an x-www-form-urlencoded body. The two @Body methods send a
 * caller-built RequestBody unchanged. Every annotation holds a full URL, which Retrofit uses as
 * written instead of resolving it against the client's base URL.
 */
package com.pelrara.Data.Remote;

import com.pelrara.Data.Model.AllSongsResponse;
import com.pelrara.Data.Model.ArtistResponse;
import com.pelrara.Data.Model.CommentGetResponse;
import com.pelrara.Data.Model.CommentSetResponse;
import com.pelrara.Data.Model.CreatePlaylist;
import com.pelrara.Data.Model.DJResponse;
import com.pelrara.Data.Model.EventResponse;
import com.pelrara.Data.Model.FavAddSongResponse;
import com.pelrara.Data.Model.GenreResponse;
import com.pelrara.Data.Model.HitsinglesResponse;
import com.pelrara.Data.Model.ImageResponse;
import com.pelrara.Data.Model.ImageViewResponse;
import com.pelrara.Data.Model.InboxResponse;
import com.pelrara.Data.Model.LikeStatusResponse;
import com.pelrara.Data.Model.PlayListGetResponse;
import com.pelrara.Data.Model.PlaylistAddSongResponse;
import com.pelrara.Data.Model.RegisterResponse;
import com.pelrara.Data.Model.RemovePlaylistResponse;
import com.pelrara.Data.Model.ShareResponse;
import com.pelrara.Data.Model.SignupBookingResponse;
import com.pelrara.Data.Model.SliderResponse;
import com.pelrara.Data.Model.SocialResponse;
import com.pelrara.Data.Model.SponsorInnerResponse;
import com.pelrara.Data.Model.SponsorResponse;
import com.pelrara.Data.Model.VideoResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIService {


    /**
     * Sends the user id, the messaging token under gcm_id and a device label as three form fields.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/register")
    Call<RegisterResponse> registeruser(@Field("u_id") String id ,
                                        @Field("gcm_id") String token,
                                        @Field("device") String device);

    @POST("https://music-api.example/app/api/vip_list/add")
    Call<SignupBookingResponse> getsignupdetails(@Body RequestBody signup);

    @GET("https://music-api.example/app/api/slider")
    Call<SliderResponse> getsliderdetails();

    @GET("https://music-api.example/app/api/dj")
    Call<DJResponse> getdjdetails();

    @GET("https://music-api.example/app/api/artist")
    Call<ArtistResponse> getartistdetails();

    @GET("https://music-api.example/app/api/image_folder")
    Call<ImageResponse> getgallerydetails();

    /**
     * The int folder id is converted to its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/gallery")
    Call<ImageViewResponse> getgalleryimages( @Field("folder_id") int id);

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/songs")
    Call<AllSongsResponse> getallsongs(@Field("u_id") String id);

    /**
     * This endpoint and the next three share HitsinglesResponse. The DJ one sends only the DJ id,
     * while the artist and genre ones also send u_id.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/dj/songs")
    Call<HitsinglesResponse> getdjsongs(@Field("feature_dj_id") String id);

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/artist/songs")
    Call<HitsinglesResponse> getartistsongs(@Field("artists_id") String id,  @Field("u_id") String uid);

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/genre/songs")
    Call<HitsinglesResponse> getgenresongs(@Field("genres_id") String id,  @Field("u_id") String uid);

    /**
     * Unlike getallsongs, which returns AllSongsResponse, this returns the shared
     * HitsinglesResponse list model for the same u_id field.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/songs/hitsingles")
    Call<HitsinglesResponse> gethitsingles(@Field("u_id") String id);

    @GET("https://music-api.example/app/api/events")
    Call<EventResponse> geteventdetails();

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/sponsors/sponsors_detail")
    Call<SponsorInnerResponse> getsponsorinnerdetails(@Field("sponsor_id")int id);

    @GET("https://music-api.example/app/api/sponsors/getslidersponsors")
    Call<SponsorResponse> getsponsordetails();

    /**
     * BookingFragment builds this body as a JSON object with an application/json media type.
     */
    @POST("https://music-api.example/app/api/booking/add")
    Call<SignupBookingResponse> getbookingdetails(@Body RequestBody bookings);

    @GET("https://music-api.example/app/api/sociallinks")
    Call<SocialResponse> getsocialdetails();

    @GET("https://music-api.example/app/api/share")
    Call<ShareResponse> getsharedetails();

    @GET("https://music-api.example/app/api/videos")
    Call<VideoResponse> getvideodetails();

    @GET("https://music-api.example/app/api/genre")
    Call<GenreResponse> getgenredetails();

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/comments/get/")
    Call<CommentGetResponse> getcommentsdetails(@Field("song_id") int id);


    /**
     * Needs the song id, the posting user's id and the comment text together in one form body.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/comments/add")
    Call<CommentSetResponse> setcomment(@Field("song_id") int id,@Field("u_id") String uid,@Field("comment") String comment);

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/favourite/songs")
    Call<HitsinglesResponse> getfavsongs(@Field("u_id") String id);

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/user_playlist/")
    Call<PlayListGetResponse> getplaylist(@Field("u_id") String uid);

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/playlist/add")
    Call<CreatePlaylist> createplaylist(@Field("u_id") String uid,@Field("name") String name);

    /**
     * Song and playlist ids go out as ints, while the user id stays a String, matching the other
     * user endpoints.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/playlist/add_song")
    Call<PlaylistAddSongResponse> addsongplaylist( @Field("song_id") int id,@Field("u_id") String uid,@Field("playlist_id")  int pid);

    /**
     * The value is sent under playlist_id whatever the parameter is named.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/playlist_songslist")
    Call<HitsinglesResponse> getplaylistsongs(@Field("playlist_id") String uid);


    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/favourite/add")
    Call<FavAddSongResponse> addsongtofav(@Field("song_id") int id,@Field("u_id") String uid);

    /**
     * The id is a boxed Integer, so Retrofit leaves fav_id out of the form body when it is null
     * instead of sending a value.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/favourite/remove")
    Call<RemovePlaylistResponse> removesongfromfav(@Field("fav_id") Integer id);


    /**
     * As with the favourite removal, a null sip_id is omitted from the body.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/playlist/remove_song")
    Call<RemovePlaylistResponse> removesongplaylist(@Field("sip_id") Integer id);

    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/playlist/remove")
    Call<RemovePlaylistResponse> removeplaylist(@Field("playlist_id") Integer id);


    @GET("https://music-api.example/app/api/get_notifications")
    Call<InboxResponse> getinboxmessage();

    /**
     * like_status is sent as a plain int next to the song and user ids.
     */
    @FormUrlEncoded
    @POST("https://music-api.example/app/api/user/likestatus")
    Call<LikeStatusResponse> updatelikestatus(@Field("song_id") int id,@Field("u_id") String uid,@Field("like_status") int likestatus);


}
