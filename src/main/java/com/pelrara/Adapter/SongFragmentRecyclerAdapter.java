/*
 * Binds a list of songs to rows that show name, artist, cover, duration, like count and a playing
 * indicator, and turns each row's icons into calls on the Retrofit service from APIUtils. Tapping
 * a row hands the whole list to MediaController after a delay, the heart toggles the like state,
 * the comment icon opens a full-screen comment dialog, the share icon sends the song's details as
 * text, and the more icon opens a popup whose choices depend on listcheck. Each network call
 * starts Progress and reports the server's message or an error in a Toast. The more menu writes
 * song_id as soon as it opens, and the nested playlist adapter reads that field when a playlist
 * name is tapped, so the most recently opened menu decides which song is added. Removals write
 * straight into songdetails, which is the same list object the caller passed in.
 */
package com.pelrara.Adapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Custom.Prefs;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.CommentGetData;
import com.pelrara.Data.Model.CommentGetResponse;
import com.pelrara.Data.Model.CommentSetResponse;
import com.pelrara.Data.Model.CreatePlaylist;
import com.pelrara.Data.Model.FavAddSongResponse;
import com.pelrara.Data.Model.HitsinglesData;
import com.pelrara.Data.Model.LikeStatusData;
import com.pelrara.Data.Model.LikeStatusResponse;
import com.pelrara.Data.Model.PlayListGetResponse;
import com.pelrara.Data.Model.PlaylistAddSongResponse;
import com.pelrara.Data.Model.PlaylistGetData;
import com.pelrara.Data.Model.RemovePlaylistResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.Manager.MediaController;
import com.pelrara.PhoneMedia.PhoneMediaControl;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-tap state lives in adapter fields rather than in rows: song_id, likestatusofsong, current
 * and rv_comment are overwritten by each tap, so each describes only the latest action of its
 * kind.
 */
public class SongFragmentRecyclerAdapter extends RecyclerView.Adapter<SongFragmentRecyclerAdapter.ViewHolder> {
    /**
     * Assigned each time the comment dialog opens. callingapi sets its adapter on whichever list
     * this refers to when the response arrives.
     */
    RecyclerView rv_comment;
    Context context;
    /**
     * Stored without copying, so like updates and removals made here are seen by whoever else
     * holds the list, and getItemCount reads its current size.
     */
    List<HitsinglesData> songdetails;
    /**
     * Comments from the latest successful fetch in callingapi; replaced on every successful fetch.
     */
    List<CommentGetData> commentGetData;
    /**
     * Playlists from the latest successful fetch in setplaylistrecycler, passed to the nested
     * adapter that lists them.
     */
    List<PlaylistGetData> playlistGetData;
    /**
     * Data from the latest successful like update; read at once for the new status and total.
     */
    LikeStatusData likeStatusData;
    /**
     * Song tapped most recently. The delayed playback runnable reads this field when it runs, not
     * when it is posted, so a second tap within the delay changes the starting song for every
     * pending runnable.
     */
    HitsinglesData current;
    /**
     * Chooses the more-menu variant by exact match: "fav" offers removal from favorites,
     * "playlist" offers removal from the playlist, and any other value, the default included,
     * offers adding to favorites or to a playlist.
     */
    String listcheck = "";
    /**
     * song_id is written when a more menu opens and read by the add-to-favorites calls and by the
     * nested playlist adapter; playlist_id is written by createplaylist and, within this file,
     * only logged.
     */
    int song_id, playlist_id;
    private String m_Text = "";
    /**
     * Status sent with a like request: each tap sets 1 to like or 0 to unlike before sending. A
     * successful update puts it back to 2, a value no tap ever sends.
     */
    int likestatusofsong = 2;

    /**
     * listcheck keeps its default here, so this adapter's more menu offers adding to favorites and
     * to a playlist.
     */
    public SongFragmentRecyclerAdapter(Context context, List<HitsinglesData> songdetails) {
        this.context = context;
        this.songdetails = songdetails;
    }

    /**
     * listcheck is later compared with equals on the field itself, so a null value here would
     * throw when the more icon is tapped.
     */
    public SongFragmentRecyclerAdapter(Context context, List<HitsinglesData> songdetails, String listcheck) {
        this.songdetails = songdetails;
        this.context = context;
        this.listcheck = listcheck;

    }

    @Override
    public SongFragmentRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is passed only so the layout's parameters are applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.songlistitem, parent, false);

        SongFragmentRecyclerAdapter.ViewHolder item = new SongFragmentRecyclerAdapter.ViewHolder(v, viewType);
        return item;
    }


    @Override
    public void onBindViewHolder(final SongFragmentRecyclerAdapter.ViewHolder holder, final int position) {


        // The indicator shows only where the row's URL equals the stored "now_playing" value
        // exactly. It is read at bind time, so it changes on screen only when rows are rebound.
        if (songdetails.get(position).getSongUrl().equals(Prefs.getPrefInstance().getValue(context, "now_playing", ""))) {
            Log.d("myag", "Songurl for gif :: " + songdetails.get(position).getSongUrl() + " , " + Prefs.getPrefInstance().getValue(context, "now_playing", ""));
            holder.smallgif.setVisibility(View.VISIBLE);
        } else {
            Log.d("myag", "Songurl for gif :: " + songdetails.get(position).getSongUrl() + " , " + Prefs.getPrefInstance().getValue(context, "now_playing", ""));
            holder.smallgif.setVisibility(View.GONE);
        }

        holder.songname.setText(songdetails.get(position).getSongName());
        // Selecting the text view lets a marquee ellipsize, if the layout sets one, scroll names
        // that do not fit.
        holder.songname.setSelected(true);
        holder.songartist.setText(songdetails.get(position).getArtistName());
        holder.songartist.setSelected(true);
        // Picasso shows the app logo drawable until the cover has loaded, and keeps it if the load
        // fails.
        Picasso.with(context).load(songdetails.get(position).getImage()).placeholder(R.drawable.djlogo).into(holder.songalbumcover);
        // The count comes straight from the model; the like handler below updates the model so a
        // rebind shows the new total.
        holder.songlikecount.setText(songdetails.get(position).getTotalLikes().toString());
        // Status 0 shows the empty heart; any other value, for example 1, shows the filled red
        // heart.
        if (songdetails.get(position).getLikeStatus() == 0) {
            Log.d("likestatus", "Song name = " + songdetails.get(position).getSongName() + " like status of song" + " = " + songdetails.get(position).getLikeStatus() + " total likes : " + songdetails.get(position).getTotalLikes());
            holder.songlike.setImageResource(R.drawable.heartwhite);
        } else {
            Log.d("likestatus", "Song name = " + songdetails.get(position).getSongName() + " like status of song" + " = " + songdetails.get(position).getLikeStatus() + " total likes : " + songdetails.get(position).getTotalLikes());
            holder.songlike.setImageResource(R.drawable.heartfillerred);
        }

        holder.songtime.setText(songdetails.get(position).getSongTime());
        // Tapping anywhere on the row container starts playback from that song.
        holder.songitemcontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding every row re-runs the now_playing check above, so each indicator
                // follows whatever the preference holds at the moment of the rebind.
                notifyDataSetChanged();
                current = songdetails.get(position);
                // Progress covers the 3000 ms wait and is stopped by the runnable right after
                // setPlaylist, so it blocks further taps until playback has been handed over.
                Progress.start(context, false);

                // Start playback from the tapped song after a short delay
                final Handler handler = new Handler();
                // The Handler binds to the looper of the thread running the click, the main
                // thread, so the runnable also runs there.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the whole songdetails list with current as the starting song; the
                        // ordinal of SonLoadFor.All and -1 are passed as they stand and
                        // interpreted by MediaController.
                        MediaController.getInstance().setPlaylist(songdetails, current, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                        Progress.stop();
                    }
                }, 3000);
                // Logged at tap time, before the delayed runnable has run.
                Log.d("mytag song", Prefs.getPrefInstance().getValue(context, "now_playing", ""));

            }
        });

        // The popup shown depends on listcheck; each variant reuses popup_layout and gives its two
        // text entries their own labels and actions.
        holder.songmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Favorites variant: remove this song from favorites, or go on to add it to a
                // playlist.
                if (listcheck.equals("fav")) {

                    // Written before the popup shows so that the nested playlist adapter, reached
                    // later through the chooser, knows which song to add.
                    song_id = songdetails.get(position).getSongId();
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupview = inflater.inflate(R.layout.popup_layout, null);
                    // FILL_PARENT width and WRAP_CONTENT height make the popup span the window and
                    // be as tall as its two entries.
                    final PopupWindow popupWindow = new PopupWindow(popupview, ActionBar.LayoutParams.FILL_PARENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);

                    final TextView fav = (TextView) popupview.findViewById(R.id.tvfav);
                    // The first entry is relabelled for removal here; the second keeps the
                    // layout's own text and leads to the playlist chooser.
                    fav.setText("Remove From Favorites");
                    final TextView playlist = (TextView) popupview.findViewById(R.id.tvplaylist);
                    fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Progress.start(context, false);

                            // Removal is keyed by the row's favorite id, not by the song id used
                            // elsewhere.
                            APIUtils.getAPIService().removesongfromfav(songdetails.get(position).getFavId()).
                                    enqueue(new Callback<RemovePlaylistResponse>() {
                                        @Override
                                        public void onResponse(Call<RemovePlaylistResponse> call, Response<RemovePlaylistResponse> response) {
                                            // isSuccessful means an HTTP 2xx reply; a body status
                                            // of 1 means the server made the change, and any other
                                            // status only shows the server's message. Progress and
                                            // the popup are closed on every path, failure
                                            // included.
                                            if (response.isSuccessful()) {
                                                if (response.body().getStatus() == 1) {
                                                    Progress.stop();
                                                    // Removal uses the position captured at bind time.
                                                    // Example: removing index 2 from five songs shifts
                                                    // the former index 3 to index 2; the range update
                                                    // that follows rebinds it so its listeners capture
                                                    // 2.
                                                    songdetails.remove(position);
                                                    notifyItemRemoved(position);
                                                    // Rebinds every row from the removed position onward
                                                    // so their click handlers hold the shifted
                                                    // positions.
                                                    notifyItemRangeChanged(position, songdetails.size());
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow.dismiss();
                                                } else {
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow.dismiss();

                                                }
                                            } else {
                                                Progress.stop();
                                                popupWindow.dismiss();
                                                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<RemovePlaylistResponse> call, Throwable t) {
                                            Progress.stop();
                                            popupWindow.dismiss();
                                            Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });

                    // Opens a second popup offering an existing or a new playlist for song_id.
                    playlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first popup is closed before the chooser opens, so only one
                            // popup is on screen.
                            popupWindow.dismiss();
                            LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupview1 = inflater1.inflate(R.layout.popup_layout, null);
                            final PopupWindow popupWindow1 = new PopupWindow(popupview1, ActionBar.LayoutParams.FILL_PARENT,
                                    ActionBar.LayoutParams.WRAP_CONTENT);
                            final TextView fav = (TextView) popupview1.findViewById(R.id.tvfav);
                            final TextView playlist = (TextView) popupview1.findViewById(R.id.tvplaylist);
                            // The same popup_layout is reused, with both entries relabelled for
                            // the chooser.
                            fav.setText("Existing Playlist");
                            playlist.setText("Create New Playlist");
                            // New playlist: asks for a name, creates it, then shows the playlist
                            // list so the song can be added.
                            playlist.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow1.dismiss();
                                    LayoutInflater li = LayoutInflater.from(context);
                                    View promptsView = li.inflate(R.layout.createlayout, null);

                                    // The dialog's view comes from createlayout; its name field
                                    // and both buttons are made visible explicitly before it is
                                    // shown.
                                    final AppCompatDialog alert = new AppCompatDialog(context);
                                    alert.setContentView(promptsView);
                                    final EditText etname = (EditText) promptsView.findViewById(R.id.etplaylistname);
                                    final Button btncreate = (Button) promptsView.findViewById(R.id.btncreate);
                                    final Button btncancel = (Button) promptsView.findViewById(R.id.btncancel);

                                    etname.setVisibility(View.VISIBLE);
                                    btncreate.setVisibility(View.VISIBLE);
                                    btncreate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A name of zero characters is refused with an inline
                                            // error and the dialog stays open; any other text,
                                            // including spaces only, goes to the server.
                                            if (etname.getText().length() == 0) {
                                                etname.setError("Please Enter Playlist Name");
                                                etname.requestFocus();
                                            } else {
                                                // The create button is passed on and later serves as
                                                // the anchor for the playlist list popup that
                                                // createplaylist opens when the server accepts the
                                                // name.
                                                createplaylist(etname.getText().toString(), view);
                                                alert.dismiss();
                                            }
                                        }
                                    });
                                    btncancel.setVisibility(View.VISIBLE);
                                    btncancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alert.dismiss();
                                        }
                                    });
                                    // Not cancelable, so back and outside touches leave it open;
                                    // only Cancel or an accepted name closes it.
                                    alert.setCancelable(false);
                                    alert.show();
                                }
                            });
                            // Existing playlist: lists the user's playlists; tapping one adds
                            // song_id to it.
                            fav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow1.dismiss();
                                    Log.d("playlist_id", "" + playlist_id);

                                    // The tapped entry's view anchors the list popup, which is
                                    // centered in that view's window.
                                    setplaylistrecycler(view);
                                }
                            });
                            // A focusable popup with a background drawable closes on an outside
                            // touch or the back key.
                            popupWindow1.setFocusable(true);
                            popupWindow1.setBackgroundDrawable(new ColorDrawable());
                            int location[] = new int[2];
                            view.getLocationOnScreen(location);
                            // Gravity.CENTER with zero offsets centers the popup in the anchor's
                            // window regardless of where the anchor sits.
                            popupWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    });


                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    int location[] = new int[2];
                    v.getLocationOnScreen(location);
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                } else if (listcheck.equals("playlist")) {

                    // Written for the add-to-favorites call below, which reads the field rather
                    // than the row.
                    song_id = songdetails.get(position).getSongId();
                    LayoutInflater inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupview = inflater2.inflate(R.layout.popup_layout, null);
                    final PopupWindow popupWindow = new PopupWindow(popupview, ActionBar.LayoutParams.FILL_PARENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);
                    final TextView fav = (TextView) popupview.findViewById(R.id.tvfav);
                    final TextView playlist = (TextView) popupview.findViewById(R.id.tvplaylist);
                    // Only the second entry is relabelled; the first keeps the layout's own text
                    // and adds the song to favorites.
                    playlist.setText("Remove From Playlist");
                    fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Progress.start(context, false);
                            // The song comes from song_id, written when this menu opened, and the
                            // user from the stored "user_id" preference.
                            APIUtils.getAPIService().addsongtofav(song_id, Prefs.getPrefInstance().getValue(context, "user_id", ""))
                                    .enqueue(new Callback<FavAddSongResponse>() {
                                        @Override
                                        public void onResponse(Call<FavAddSongResponse> call, Response<FavAddSongResponse> response) {
                                            if (response.isSuccessful()) {
                                                // Both status outcomes close the popup and show the
                                                // server's message; the list is left as it is
                                                // because this view shows playlist entries, not
                                                // favorites.
                                                if (response.body().getStatus() == 1) {
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow.dismiss();
                                                } else {
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow.dismiss();
                                                }
                                            } else {
                                                Progress.stop();
                                                popupWindow.dismiss();
                                                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FavAddSongResponse> call, Throwable t) {
                                            Progress.stop();
                                            popupWindow.dismiss();
                                            Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });

                    playlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Progress.start(context, false);
                            // Removal is keyed by the row's entry id within the playlist, not by
                            // the song id, so the same song is removed only from this playlist.
                            APIUtils.getAPIService().removesongplaylist(songdetails.get(position).getSipId()).
                                    enqueue(new Callback<RemovePlaylistResponse>() {
                                        @Override
                                        public void onResponse(Call<RemovePlaylistResponse> call, Response<RemovePlaylistResponse> response) {
                                            if (response.isSuccessful()) {
                                                if (response.body().getStatus() == 1) {
                                                    Progress.stop();
                                                    // Same in-place removal and rebind as the favorites
                                                    // variant, so the playlist view shrinks without
                                                    // reloading.
                                                    songdetails.remove(position);
                                                    notifyItemRemoved(position);
                                                    notifyItemRangeChanged(position, songdetails.size());
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow.dismiss();
                                                } else {
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow.dismiss();
                                                }
                                            } else {
                                                Progress.stop();
                                                popupWindow.dismiss();
                                                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<RemovePlaylistResponse> call, Throwable t) {
                                            Progress.stop();
                                            popupWindow.dismiss();
                                            Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });


                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    int location[] = new int[2];
                    v.getLocationOnScreen(location);
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);


                } else {
                    // Default variant, used for any listcheck other than "fav" or "playlist": add
                    // to favorites, or add to a playlist through the chooser.
                    song_id = songdetails.get(position).getSongId();
                    LayoutInflater inflater4 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupview = inflater4.inflate(R.layout.popup_layout, null);
                    final PopupWindow popupWindow0 = new PopupWindow(popupview, ActionBar.LayoutParams.FILL_PARENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);
                    final TextView fav = (TextView) popupview.findViewById(R.id.tvfav);
                    final TextView playlist = (TextView) popupview.findViewById(R.id.tvplaylist);
                    // Adding to favorites leaves this list unchanged; only the server's message
                    // reports the outcome.
                    fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Progress.start(context, false);
                            // Reads song_id as written when this menu opened, with the user id
                            // from the stored preference.
                            APIUtils.getAPIService().addsongtofav(song_id, Prefs.getPrefInstance().getValue(context, "user_id", ""))
                                    .enqueue(new Callback<FavAddSongResponse>() {
                                        @Override
                                        public void onResponse(Call<FavAddSongResponse> call, Response<FavAddSongResponse> response) {
                                            if (response.isSuccessful()) {
                                                // Both status outcomes close the popup; only the
                                                // message text differs.
                                                if (response.body().getStatus() == 1) {
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow0.dismiss();
                                                } else {
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    popupWindow0.dismiss();
                                                }
                                            } else {
                                                Progress.stop();
                                                popupWindow0.dismiss();
                                                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FavAddSongResponse> call, Throwable t) {
                                            Progress.stop();
                                            popupWindow0.dismiss();
                                            Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });

                    // Same two-step chooser as in the favorites variant: existing playlist or
                    // create a new one.
                    playlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The menu popup is closed before the chooser opens, so only one popup
                            // is on screen.
                            popupWindow0.dismiss();
                            LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupview = inflater1.inflate(R.layout.popup_layout, null);
                            final PopupWindow popupWindow1 = new PopupWindow(popupview, ActionBar.LayoutParams.FILL_PARENT,
                                    ActionBar.LayoutParams.WRAP_CONTENT);
                            final TextView fav = (TextView) popupview.findViewById(R.id.tvfav);
                            final TextView playlist = (TextView) popupview.findViewById(R.id.tvplaylist);
                            fav.setText("Existing Playlist");
                            playlist.setText("Create New Playlist");
                            // New playlist: ask for a name, create it, then list playlists so the
                            // song can be added.
                            playlist.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow1.dismiss();
                                    LayoutInflater li = LayoutInflater.from(context);
                                    View promptsView = li.inflate(R.layout.createlayout, null);

                                    final AppCompatDialog alert = new AppCompatDialog(context);
                                    alert.setContentView(promptsView);
                                    final EditText etname = (EditText) promptsView.findViewById(R.id.etplaylistname);
                                    final Button btncreate = (Button) promptsView.findViewById(R.id.btncreate);
                                    final Button btncancel = (Button) promptsView.findViewById(R.id.btncancel);

                                    etname.setVisibility(View.VISIBLE);
                                    btncreate.setVisibility(View.VISIBLE);
                                    btncreate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Empty input is refused inline and the dialog stays
                                            // open for another try.
                                            if (etname.getText().length() == 0) {
                                                etname.setError("Please Enter Playlist Name");
                                                etname.requestFocus();
                                            } else {
                                                // The create button is the anchor for the playlist
                                                // popup that createplaylist opens once the server
                                                // accepts the name.
                                                createplaylist(etname.getText().toString(), view);
                                                alert.dismiss();
                                            }
                                        }
                                    });
                                    btncancel.setVisibility(View.VISIBLE);
                                    btncancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alert.dismiss();
                                        }
                                    });
                                    // Back and outside touches do not close the dialog; only
                                    // Cancel or an accepted name closes it.
                                    alert.setCancelable(false);
                                    alert.show();
                                }
                            });
                            // Existing playlist: opens the list popup; tapping a name adds song_id
                            // to that playlist.
                            fav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow1.dismiss();
                                    Log.d("playlist_id", "" + playlist_id);

                                    setplaylistrecycler(view);
                                }
                            });
                            // A focusable popup with a background drawable closes on an outside
                            // touch or the back key.
                            popupWindow1.setFocusable(true);
                            popupWindow1.setBackgroundDrawable(new ColorDrawable());
                            int location[] = new int[2];
                            view.getLocationOnScreen(location);
                            popupWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);

                        }
                    });

                    // The menu popup is centered in the window of the tapped more icon.
                    popupWindow0.setFocusable(true);
                    popupWindow0.setBackgroundDrawable(new ColorDrawable());
                    int location[] = new int[2];
                    v.getLocationOnScreen(location);
                    popupWindow0.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
            }
        });


        // Opens a full-screen dialog that lists this song's comments and lets the user post one.
        holder.songcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is started here and stopped by callingapi's error paths or, after a
                // post, by the send handler.
                Progress.start(context, false);
                // The fetch is enqueued before the dialog's list exists. Retrofit delivers the
                // response on the main thread after this handler returns, by which time rv_comment
                // below points at the new list.
                callingapi(songdetails.get(position).getSongId());
                LayoutInflater inflater3 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater3.inflate(R.layout.comment, null);
                // The no-title black theme plus MATCH_PARENT layout in both directions makes the
                // dialog cover the whole screen.
                final AppCompatDialog alert = new AppCompatDialog(context, android.R.style.Theme_Black_NoTitleBar);
                alert.setContentView(view);
                alert.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT);

                rv_comment = (RecyclerView) view.findViewById(R.id.rv_commentadd);
                // Reverse layout places item 0 at the bottom, so the list fills upward from the
                // input field.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
                rv_comment.setLayoutManager(layoutManager);
                final EditText send_text = (EditText) view.findViewById(R.id.edit_text_commentpost);
                final Button send_comment = (Button) view.findViewById(R.id.comment_addd);


                final ImageView back = (ImageView) view.findViewById(R.id.backcomment);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                // Posts the typed text for this row's song under the stored user id.
                send_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text is refused with an inline error and nothing is sent.
                        if (send_text.getText().length() == 0) {
                            send_text.setError("Please Enter a Comment");
                            send_text.requestFocus();
                        } else {
                            Progress.start(context, false);
                            APIUtils.getAPIService().setcomment(songdetails.get(position).getSongId(), Prefs.getPrefInstance().getValue(context, "user_id", ""),
                                    send_text.getText().toString())
                                    .enqueue(new Callback<CommentSetResponse>() {
                                        @Override
                                        public void onResponse(Call<CommentSetResponse> call, Response<CommentSetResponse> response) {
                                            if (response.isSuccessful()) {
                                                if (response.body().getStatus() == 1) {
                                                    // On success the comments are fetched again so the
                                                    // new one appears, and the input is cleared for the
                                                    // next comment.
                                                    callingapi(songdetails.get(position).getSongId());
                                                    send_text.getText().clear();
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Progress.stop();
                                                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Progress.stop();
                                                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CommentSetResponse> call, Throwable t) {
                                            Progress.stop();
                                            Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }

                    }
                });
                // The dialog is shown at once; the comment list fills in when the fetch started
                // above returns.
                alert.show();
            }
        });


        // Flips the like state on the server and shows the state and total the server sends back.
        holder.songlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request asks for the opposite of the model's status. Example: a status of 0
                // sends 1; a status of 1, or any other non-zero value, sends 0.
                if (songdetails.get(position).getLikeStatus() == 0) {
                    likestatusofsong = 1;
                    Log.d("likestatus", "Song name = " + songdetails.get(position).getSongName() + " like status of song" + " = "
                            + songdetails.get(position).getLikeStatus() + "sent like status : " + likestatusofsong + " total likes : " + songdetails.get(position).getTotalLikes());

                } else {
                    likestatusofsong = 0;
                    Log.d("likestatus", "Song name = " + songdetails.get(position).getSongName() + " like status of song" + " = "
                            + songdetails.get(position).getLikeStatus() + "sent like status : " + likestatusofsong + " total likes : " + songdetails.get(position).getTotalLikes());
                }

                // Song id from the row and user id from the stored preference identify the like
                // being changed.
                int songid = songdetails.get(position).getSongId();
                String userid = Prefs.getPrefInstance().getValue(context, "user_id", "");
                Progress.start(context, false);
                // The progress indicator is stopped in every response branch and on failure.
                APIUtils.getAPIService().updatelikestatus(songid, userid, likestatusofsong).enqueue(new Callback<LikeStatusResponse>() {
                    @Override
                    public void onResponse(Call<LikeStatusResponse> call, Response<LikeStatusResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatus() == 1) {
                                // The reply carries the like status as a string and the total as
                                // an Integer; both replace the row's model values below.
                                likeStatusData = response.body().getData();
                                Integer totallikes = likeStatusData.getTotalLike();

                                // Example: a reply with status "1" and total 13 shows the red
                                // heart, stores 1 and 13 in the model, and sets the count text to
                                // 13. A reply of "0" does the same with the white heart.
                                if (likeStatusData.getLikeStatus().equals("0")) {
                                    holder.songlike.setImageResource(R.drawable.heartwhite);
                                    // Reset after each successful update; the next tap sets 0 or 1
                                    // again from the model before sending.
                                    likestatusofsong = 2;
                                    songdetails.get(position).setTotalLikes(likeStatusData.getTotalLike());
                                    songdetails.get(position).setLikeStatus(Integer.valueOf(likeStatusData.getLikeStatus()));

                                } else {
                                    holder.songlike.setImageResource(R.drawable.heartfillerred);
                                    likestatusofsong = 2;
                                    songdetails.get(position).setTotalLikes(likeStatusData.getTotalLike());
                                    songdetails.get(position).setLikeStatus(Integer.valueOf(likeStatusData.getLikeStatus()));
                                }
                                // Updates this holder directly as well; the full rebind after it
                                // makes every row match songdetails.
                                holder.songlikecount.setText(String.valueOf(totallikes));
                                // The holder may show another song by now; rebinding redraws every
                                // row from songdetails.
                                notifyDataSetChanged();
                                // Logs the model after the update, so it shows the server's status
                                // and total.
                                Log.d("likestatus", "Song name = " + songdetails.get(position).getSongName() + " like status of song" + " = "
                                        + songdetails.get(position).getLikeStatus() + "received like status : " + likeStatusData.getLikeStatus() + " total likes : " + songdetails.get(position).getTotalLikes());
                                Progress.stop();
                            } else {
                                Progress.stop();
                                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Progress.stop();
                            Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeStatusResponse> call, Throwable t) {
                        Progress.stop();
                        Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        // Shares the song as plain text through the system chooser.
        holder.songshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SoundDeck");
                    // The text lists song name, URL, artist and the app name, each separated by a
                    // blank line.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Song Name : " + songdetails.get(position).getSongName() + "\n\n"
                            + "Song URL : " + songdetails.get(position).getSongUrl() + "\n\n"
                            + "Artist Name : " + songdetails.get(position).getArtistName() + "\n\n"
                            + "App Name : " + "SoundDeck" + "\n");

                    // Any exception from building the intent or starting the chooser is caught and
                    // ignored, so such a tap does nothing.
                    context.startActivity(Intent.createChooser(sendIntent, "Share Via"));
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Shows a popup at once and fills it with the user's playlists when the server answers;
     * tapping a name adds song_id to that playlist.
     */
    private void setplaylistrecycler(View v) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupview1 = inflater.inflate(R.layout.playlistrecycler, null);
        final PopupWindow popupWindow = new PopupWindow(popupview1, ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        final RecyclerView playlistrecycler = (RecyclerView) popupview1.findViewById(R.id.playlistrecylcer);
        Progress.start(context, false);
        // Playlists are requested for the stored "user_id" preference value.
        APIUtils.getAPIService().getplaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""))
                .enqueue(new Callback<PlayListGetResponse>() {
                    @Override
                    public void onResponse(Call<PlayListGetResponse> call, Response<PlayListGetResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatus() == 1) {
                                // The list is kept in the field and also given to a fresh nested
                                // adapter, which closes this popup after an add.
                                playlistGetData = response.body().getData();
                                playlistrecycler.setHasFixedSize(true);
                                // Passing the popup lets the nested adapter dismiss it once an add
                                // gets a status reply.
                                playlistRecyclerAdapter adapter = new playlistRecyclerAdapter(context, playlistGetData, popupWindow);
                                playlistrecycler.setAdapter(adapter);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                playlistrecycler.setLayoutManager(layoutManager);
                                Progress.stop();

                            } else {
                                // With a non-1 status the popup stays open with no entries; only
                                // the server's message explains why.
                                Progress.stop();
                                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Progress.stop();
                            Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PlayListGetResponse> call, Throwable t) {
                        Progress.stop();
                        Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                    }
                });

        // The popup is shown before the response arrives, so the list appears empty until the
        // fetch completes.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        // Centered in the anchor's window; the anchor is the tapped chooser entry or the create
        // button.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);


    }

    /**
     * The parameter named toString is the playlist name typed by the user; v anchors the playlist
     * popup opened on success.
     */
    private void createplaylist(String toString, final View v) {
        Progress.start(context, false);

        APIUtils.getAPIService().createplaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), toString).
                enqueue(new Callback<CreatePlaylist>() {
                    @Override
                    public void onResponse(Call<CreatePlaylist> call, Response<CreatePlaylist> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatus() == 1) {
                                // Kept in playlist_id, which this file only logs.
                                playlist_id = response.body().getPlaylistId();
                                Progress.stop();
                                // On success the playlist chooser opens with a freshly fetched
                                // list so the user can pick where to add song_id.
                                setplaylistrecycler(v);
                                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                            } else {
                                Progress.stop();
                                // A non-1 status shows the server's message and opens no chooser.
                                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Progress.stop();
                            Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<CreatePlaylist> call, Throwable t) {
                        Progress.stop();
                        Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Fetches the comments for one song and, on status 1, gives a new AdapterComment to
     * rv_comment; called when the dialog opens and again after each posted comment.
     */
    private void callingapi(Integer songid) {

        APIUtils.getAPIService().getcommentsdetails(songid).enqueue(new Callback<CommentGetResponse>() {
            @Override
            public void onResponse(Call<CommentGetResponse> call, Response<CommentGetResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        // Each success replaces the stored list and the adapter, so the dialog
                        // shows the server's full current comment list.
                        commentGetData = response.body().getData();
                        AdapterComment commentAdapter = new AdapterComment(commentGetData, context);
                        rv_comment.setAdapter(commentAdapter);
                    } else {
                        // The status error, HTTP error and failure paths stop Progress and show a
                        // Toast.
                        Progress.stop();
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Progress.stop();
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommentGetResponse> call, Throwable t) {
                Progress.stop();
                Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the shared songdetails list, so in-place removals shorten the count at once.
        return songdetails.size();
    }

    /**
     * Looks up each row view once by id so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView songname, songartist, songtime, songlikecount;
        ImageView songalbumcover, songmore, songcomment, songshare, songlike;
        LinearLayout songitemcontainer;
        GifImageView smallgif;

        /**
         * viewType is accepted as it stands; every row is built from the same layout.
         */
        public ViewHolder(View v, int viewType) {
            super(v);
            songname = (TextView) v.findViewById(R.id.songname);
            songartist = (TextView) v.findViewById(R.id.songartist);
            songtime = (TextView) v.findViewById(R.id.songtime);
            songlikecount = (TextView) v.findViewById(R.id.songlikecount);
            songlike = (ImageView) v.findViewById(R.id.songlike);
            songshare = (ImageView) v.findViewById(R.id.songshare);
            songcomment = (ImageView) v.findViewById(R.id.songcomment);
            songmore = (ImageView) v.findViewById(R.id.songmore);
            songalbumcover = (ImageView) v.findViewById(R.id.songalbumcover);
            songitemcontainer = (LinearLayout) v.findViewById(R.id.songitemcontainer);
            // The GIF view is shown or hidden per row by the now_playing check in
            // onBindViewHolder.
            smallgif = (GifImageView) v.findViewById(R.id.smallgif);

        }

    }


    /**
     * Inner, non-static class, so it reads the outer adapter's song_id when a name is tapped
     * rather than storing its own song.
     */
    private class playlistRecyclerAdapter extends RecyclerView.Adapter<playlistRecyclerAdapter.ViewHolder> {
        /**
         * Set from the outer adapter's context; used for inflation, Progress and Toasts.
         */
        Context context;
        List<PlaylistGetData> playlistGetData;
        /**
         * The popup hosting this list; dismissed after an add gets a status reply.
         */
        PopupWindow popupWindow;

        public playlistRecyclerAdapter(Context context, List<PlaylistGetData> playlistGetData, PopupWindow popupWindow) {
            this.context = context;
            this.playlistGetData = playlistGetData;
            this.popupWindow = popupWindow;
        }

        @Override
        public playlistRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the stored context instead of the parent's, with attachToRoot false so
            // RecyclerView attaches the row.
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.playlistrecycleritem, parent, false);

            playlistRecyclerAdapter.ViewHolder item = new playlistRecyclerAdapter.ViewHolder(v, viewType);
            return item;
        }


        @Override
        public void onBindViewHolder(final playlistRecyclerAdapter.ViewHolder holder, final int position) {


            // Each row shows one playlist's name; the name itself is the tap target.
            holder.playlistname.setText(playlistGetData.get(position).getName());
            holder.playlistname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Progress.start(context, false);
                    // Adds the outer song_id to this row's playlist, with the user id from the
                    // stored preference.
                    APIUtils.getAPIService().addsongplaylist(song_id, Prefs.getPrefInstance().getValue(context, "user_id", ""),
                            playlistGetData.get(position).getPlaylistId())
                            .enqueue(new Callback<PlaylistAddSongResponse>() {
                                @Override
                                public void onResponse(Call<PlaylistAddSongResponse> call, Response<PlaylistAddSongResponse> response) {
                                    if (response.isSuccessful()) {
                                        // On status 1 or on a status error the chooser closes. On
                                        // a network failure or an HTTP error it stays open, so
                                        // another playlist can be tried.
                                        if (response.body().getStatus() == 1) {
                                            Progress.stop();
                                            popupWindow.dismiss();
                                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Progress.stop();
                                            popupWindow.dismiss();
                                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                                        }
                                    } else {
                                        Progress.stop();
                                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<PlaylistAddSongResponse> call, Throwable t) {
                                    Progress.stop();
                                    Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the playlists from the latest successful fetch.
            return playlistGetData.size();
        }


        /**
         * Holds the single name view of a playlist row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView playlistname;

            public ViewHolder(View v, int viewType) {
                super(v);
                // Looked up once per row so binding only sets text and a listener.
                playlistname = (TextView) v.findViewById(R.id.tvlistname);


            }

        }
    }
}
