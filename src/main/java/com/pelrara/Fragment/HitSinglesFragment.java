/*
 * Shows one song list whose source is picked from title and then checklist: the titles "Hit
 * Singles" and "My Favorites" are tested first, then the checklist values "artist", "featuredj",
 * "genre" and "playlist". onCreateView inflates the layout, starts a progress indicator and
 * enqueues at most one Retrofit call. A successful call with status 1 stores the list in
 * songdetails and binds a SongFragmentRecyclerAdapter with a vertical LinearLayoutManager, and
 * every callback path stops the progress indicator. The constructors set title, checklist,
 * artist_id, name, instaurl and fragmentManager; onSaveInstanceState writes all but
 * fragmentManager to a Bundle and onCreate reads them back. onLoadSong reuses songdetails and
 * recyclerView from a finished load to record the playing URL and rebind the list.
 */
package com.pelrara.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Adapter.SongFragmentRecyclerAdapter;
import com.pelrara.Custom.Prefs;
import com.pelrara.Custom.Progress;
import com.pelrara.Custom.Utils;
import com.pelrara.Data.Model.HitsinglesData;
import com.pelrara.Data.Model.HitsinglesResponse;
import com.pelrara.Data.Remote.APIService;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HitSinglesFragment extends Fragment {

    /**
     * Sets the toolbar text and is tested before checklist both in onCreateView and in onLoadSong.
     */
    String title;
    /**
     * Holds the last VideoWebviewFragment made by a tap on the Instagram icon.
     */
    Fragment fragment;
    APIService apiService;
    RecyclerView recyclerView;
    /**
     * Assigned only when a response succeeds with status 1, and stays null until then.
     */
    List<HitsinglesData> songdetails;
    /**
     * Id sent, as a decimal string, to the artist, DJ, genre and playlist endpoints alike; the
     * same field serves all four lists.
     */
    int artist_id;
    /**
     * checklist is read only when title is neither "Hit Singles" nor "My Favorites"; name and
     * instaurl feed the header shown for artist and featuredj lists.
     */
    String checklist,name,instaurl;
    /**
     * Used only by the Instagram icon handlers to swap the content of frame_container.
     */
    FragmentManager fragmentManager;

    /**
     * Leaves every field unset for onCreate to restore. onCreateView calls title.equals, so title
     * must be set before the view is created.
     */
    public HitSinglesFragment(){

    }

    /**
     * Lint flags fragment constructors with arguments because the system recreates fragments
     * through the empty one; onSaveInstanceState and onCreate carry these values across that
     * recreation instead.
     */
    @SuppressLint("ValidFragment")
    public HitSinglesFragment(String title){
        // checklist stays null with this form, so it fits only the two titles that onCreateView
        // matches before reading checklist.
        this.title=title;
    }

    @SuppressLint("ValidFragment")
    public HitSinglesFragment(String title, String checklist, int artistid){
        this.title=title;
        this.checklist=checklist;
        this.artist_id=artistid;
    }

    @SuppressLint("ValidFragment")
    public HitSinglesFragment(String title, String checklist, int artistid, String name,String instaurl, FragmentManager fragmentManager){
         this.title=title;
         this.artist_id=artistid;
         this.fragmentManager=fragmentManager;
         this.checklist=checklist;
         this.name=name;
         this.instaurl=instaurl;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            checklist = savedInstanceState.getString("checklist");
            artist_id = savedInstanceState.getInt("artist_id");
            name = savedInstanceState.getString("name");
            instaurl = savedInstanceState.getString("instaurl");
            // The manager is not kept in the Bundle, so after recreation the one this fragment is
            // attached to takes its place.
            fragmentManager = getFragmentManager();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones onCreate reads; getInt there gives 0 for artist_id if the
        // key is missing.
        outState.putString("title", title);
        outState.putString("checklist", checklist);
        outState.putInt("artist_id", artist_id);
        outState.putString("name", name);
        outState.putString("instaurl", instaurl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.songlist,container,false);
        // Sets the toolbar text through a static call on HomeScreen.
        HomeScreen.setToolbar(title);

        Log.d("Access Song list Title",title);
        LinearLayout instacontainer = (LinearLayout) view.findViewById(R.id.instacheckcontainer);
        // Hidden by default; only the artist and featuredj branches make this header with its name
        // and Instagram icon visible again.
        instacontainer.setVisibility(View.GONE);
        final TextView showname=(TextView) view.findViewById(R.id.listname);
        final TextView showtitle=(TextView) view.findViewById(R.id.listtitle);
        ImageView instalogo=(ImageView) view.findViewById(R.id.listinsta);
        apiService = APIUtils.getAPIService();
        // Started before the branch is chosen; each onResponse path and each onFailure calls
        // Progress.stop.
        Progress.start(getContext(),false);
        recyclerView=(RecyclerView) view.findViewById(R.id.hitsinglerecycler);
        // The test is exact and case-sensitive, and because title comes first a title of "Hit
        // Singles" picks this list whatever checklist holds.
        if(title.equals("Hit Singles")) {
            // The user id comes from preferences and is an empty string when none is stored.
            apiService.gethitsingles(Prefs.getPrefInstance().getValue(getContext(), "user_id", "")).enqueue(new Callback<HitsinglesResponse>() {
                @Override
                public void onResponse(Call<HitsinglesResponse> call, Response<HitsinglesResponse> response) {
                    if (response.isSuccessful()){
                        // Only status 1 fills the list; any other status just stops the progress
                        // indicator and leaves the list empty.
                        if(response.body().getStatus() == 1) {
                            songdetails=response.body().getData();
                            recyclerView.setHasFixedSize(true);
                            // The two-argument adapter is used for hit singles, artist, DJ and
                            // genre lists; favorites and playlists pass an extra mode string.
                            SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(), songdetails);
                            recyclerView.setAdapter(songFragmentRecyclerAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        }
                        else {
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        // A non-2xx HTTP reply shows "Server Error" through the application
                        // context in every branch.
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HitsinglesResponse> call, Throwable t) {
                    Progress.stop();
                    // Only this branch reports a failed call as "TimeOut"; the other branches'
                    // onFailure only stop the progress indicator.
                    Toast.makeText(PELRARA.applicationContext,"TimeOut",Toast.LENGTH_SHORT).show();
                }
            });
        }
        else if(title.equals("My Favorites")){
            String userid=Prefs.getPrefInstance().getValue(getContext(), "user_id", "");
            Log.d("checktitles",title);
            apiService.getfavsongs(userid).enqueue(new Callback<HitsinglesResponse>() {
                @Override
                public void onResponse(Call<HitsinglesResponse> call, Response<HitsinglesResponse> response) {
                    // Checks the body for null before reading its status, so this log line works
                    // even on an error reply.
                    Log.d("mytag", "status is: " + (response.body() != null ? response.body().getStatus() : null));
                    if (response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                          songdetails=response.body().getData();
                            Log.d("songdetails"," "+response.body().getData());
                            recyclerView.setHasFixedSize(true);
                          // Passes the mode string "fav", which onLoadSong repeats when it rebinds
                          // this list.
                          SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails,"fav");
                            recyclerView.setAdapter(songFragmentRecyclerAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        }
                        else{
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HitsinglesResponse> call, Throwable t) {
                    Progress.stop();
                }
            });
        }
        else if(checklist.equals("artist")) {
            // Shows the header with title, name and the Instagram icon, as the featuredj branch
            // does too.
            instacontainer.setVisibility(View.VISIBLE);
            showtitle.setText(title);
            showname.setText(name);
            // Replaces frame_container and adds the "Inner" entry to the back stack, so back
            // returns to this list. fragmentManager must have come from the six-argument
            // constructor or from onCreate.
            instalogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String weburl=instaurl;
                    fragment=new VideoWebviewFragment("Instagram",weburl);
                    fragmentManager.beginTransaction().replace(R.id.frame_container,fragment).addToBackStack("Inner")
                            .commit();

                }
            });
            // The artist endpoint receives both artist_id and the stored user id.
            apiService.getartistsongs(String.valueOf(artist_id),Prefs.getPrefInstance().getValue(getContext(), "user_id", "")).enqueue(new Callback<HitsinglesResponse>() {
                @Override
                public void onResponse(Call<HitsinglesResponse> call, Response<HitsinglesResponse> response) {
                    if (response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                            songdetails=response.body().getData();
                            recyclerView.setHasFixedSize(true);
                            SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails);
                            recyclerView.setAdapter(songFragmentRecyclerAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        }
                        else {
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HitsinglesResponse> call, Throwable t) {
                    Progress.stop();
                }
            });

        }
        else if(checklist.equals("featuredj")){
            instacontainer.setVisibility(View.VISIBLE);
            showtitle.setText(title);
            showname.setText(name);

            // Same handler as in the artist branch: it opens instaurl in frame_container and can
            // be undone with back.
            instalogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String weburl=instaurl;
                    fragment=new VideoWebviewFragment("Instagram",weburl);
                    fragmentManager.beginTransaction().replace(R.id.frame_container,fragment).addToBackStack("Inner")
                            .commit();

                }
            });
            // Unlike the artist endpoint, the DJ endpoint receives only the id and no user id.
            apiService.getdjsongs(String.valueOf(artist_id)).enqueue(new Callback<HitsinglesResponse>() {
                @Override
                public void onResponse(Call<HitsinglesResponse> call, Response<HitsinglesResponse> response) {
                    if (response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                            songdetails=response.body().getData();
                            recyclerView.setHasFixedSize(true);
                            SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails);
                            recyclerView.setAdapter(songFragmentRecyclerAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        }
                        else {
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HitsinglesResponse> call, Throwable t) {
                    Progress.stop();
                }
            });
        }
        else if(checklist.equals("genre")){

            // The genre list sends artist_id as its id, together with the stored user id.
            String userid=Prefs.getPrefInstance().getValue(getContext(), "user_id", "");

            apiService.getgenresongs(String.valueOf(artist_id),userid).enqueue(new Callback<HitsinglesResponse>() {
                @Override
                public void onResponse(Call<HitsinglesResponse> call, Response<HitsinglesResponse> response) {
                    if (response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                            songdetails=response.body().getData();
                            recyclerView.setHasFixedSize(true);
                            SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails);
                            recyclerView.setAdapter(songFragmentRecyclerAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        }
                        else {
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HitsinglesResponse> call, Throwable t) {
                    Progress.stop();
                }
            });
        }

        else if(checklist.equals("playlist")){
            // The playlist endpoint receives only the id, and its adapter gets the mode string
            // "playlist".
            apiService.getplaylistsongs(String.valueOf(artist_id)).enqueue(new Callback<HitsinglesResponse>() {
                @Override
                public void onResponse(Call<HitsinglesResponse> call, Response<HitsinglesResponse> response) {
                    if (response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                             songdetails=response.body().getData();
                             recyclerView.setHasFixedSize(true);
                             SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails,"playlist");
                             recyclerView.setAdapter(songFragmentRecyclerAdapter);
                             RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                             recyclerView.setLayoutManager(layoutManager);
                             Progress.stop();
                        }
                        else{
                             Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HitsinglesResponse> call, Throwable t) {
                    Progress.stop();

                }
            });
        }

        // Returns at once; the list is filled later, when Retrofit runs the callback on the main
        // thread.
        return view;
    }


    // Stores the song now playing and rebinds the list so it reflects the current track
    public void onLoadSong(String urlss){
        Utils.getInstance().d("url"+urlss);
         // songdetails must be set by a finished load before this runs. Inside the loop the
         // adapter is rebuilt once per entry, so a list of 3 songs builds 3 adapters and the last
         // one stays bound.
         for(HitsinglesData hitsinglesData: songdetails) {
             // The match is exact string equality on the song URL, so now_playing is written only
             // when urlss equals an entry's URL.
             if (hitsinglesData.getSongUrl().equals(urlss)) {
                 Prefs.getPrefInstance().setValue(getContext(), "now_playing", urlss);
             }
             // Rebinding follows the same title-then-checklist order as onCreateView and passes
             // the same mode strings, "fav" for favorites and "playlist" for playlists, so each
             // list keeps the adapter mode it was loaded with.
             if(title.equals("Hit Singles")) {
                 SongFragmentRecyclerAdapter songFragmentRecyclerAdapter = new SongFragmentRecyclerAdapter(getContext(), songdetails);
                 recyclerView.setAdapter(songFragmentRecyclerAdapter);
             }
             else if(title.equals("My Favorites")) {
                 SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails,"fav");
                 recyclerView.setAdapter(songFragmentRecyclerAdapter);
             }
             else if(checklist.equals("artist")){
                 SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails);
                 recyclerView.setAdapter(songFragmentRecyclerAdapter);
             }
             else if(checklist.equals("featuredj")){
                 SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails);
                 recyclerView.setAdapter(songFragmentRecyclerAdapter);
             }
             else if(checklist.equals("genre")){
                 SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails);
                 recyclerView.setAdapter(songFragmentRecyclerAdapter);
             }
            else if(checklist.equals("playlist")){
                 SongFragmentRecyclerAdapter songFragmentRecyclerAdapter=new SongFragmentRecyclerAdapter(getContext(),songdetails,"playlist");
                 recyclerView.setAdapter(songFragmentRecyclerAdapter);
             }

         }

    }
}
