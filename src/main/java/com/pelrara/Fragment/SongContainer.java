/*
 * Serves three list screens, chosen by exact, case-sensitive matching of the title: "Featured
 * Artist", "Featured DJs" and "My Playlist". Each branch starts the progress indicator, fetches
 * its list, stores it in a static field, and then attaches a SongContainerRecyclerAdapter built
 * with a kind string ("artist", "featuredj" or "playlist") but not the list itself. The static
 * accessors at the end return those stored lists. Because the fields are static, every instance
 * shares them, and each successful fetch replaces the previous value for the rest of the process.
 */
package com.pelrara.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Adapter.SongContainerRecyclerAdapter;
import com.pelrara.Custom.Prefs;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.ArtistData;
import com.pelrara.Data.Model.ArtistResponse;
import com.pelrara.Data.Model.DJData;
import com.pelrara.Data.Model.DJResponse;
import com.pelrara.Data.Model.PlayListGetResponse;
import com.pelrara.Data.Model.PlaylistGetData;
import com.pelrara.Data.Remote.APIService;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongContainer extends Fragment {

    /**
     * The title selects which list is fetched and is saved so the same branch runs after
     * recreation.
     */
    String title;
    Fragment fragment;
    FragmentManager fragmentManager;
    /**
     * These three lists are static, so they outlive the fragment and are overwritten by the next
     * successful fetch of the same kind.
     */
    static List<ArtistData> artistDataList;
    static List<DJData> djDataList;
    static List<PlaylistGetData> playlistGetData;

    public SongContainer() {

    }

    /**
     * The supplied manager is handed to the adapter. After recreation, onCreate takes it from
     * getFragmentManager because it is not in the bundle.
     */
    public SongContainer(String title, FragmentManager supportFragmentManager) {
        this.title = title;
        this.fragmentManager = supportFragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            fragmentManager = getFragmentManager();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.songcontainer, container, false);
        HomeScreen.setToolbar(title);

        Progress.start(getContext(),false);
        // Final so the asynchronous callbacks can reach it after onCreateView has returned.
        final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.songcontainerrecycler);
        APIService apiService = APIUtils.getAPIService();
        if (title.equals("Featured Artist")) {
            apiService.getartistdetails().enqueue(new Callback<ArtistResponse>() {
                @Override
                public void onResponse(Call<ArtistResponse> call, Response<ArtistResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // The list is stored before the adapter is created, since the adapter
                            // receives only the kind string.
                            artistDataList = response.body().getData();
                            // Tells the RecyclerView that its own size does not depend on the
                            // adapter's contents.
                            recyclerView.setHasFixedSize(true);

                            SongContainerRecyclerAdapter adapter = new SongContainerRecyclerAdapter(fragmentManager,"artist",getContext());
                            recyclerView.setAdapter(adapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        } else {
                            // A status other than 1 only stops the progress indicator. There is no
                            // message, and this view's RecyclerView is left without an adapter.
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ArtistResponse> call, Throwable t) {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (title.equals("Featured DJs")) {
            apiService.getdjdetails().enqueue(new Callback<DJResponse>() {
                @Override
                public void onResponse(Call<DJResponse> call, Response<DJResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            djDataList = response.body().getData();
                            recyclerView.setHasFixedSize(true);

                            // The kind string "featuredj" goes with the DJ list stored just above.
                            SongContainerRecyclerAdapter adapter = new SongContainerRecyclerAdapter(fragmentManager,"featuredj",getContext());
                            recyclerView.setAdapter(adapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        } else {
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DJResponse> call, Throwable t) {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (title.equals("My Playlist")) {
            // The playlist is requested for the user_id stored in Prefs, with "" passed when none
            // is stored.
            apiService.getplaylist(Prefs.getPrefInstance().getValue(getContext(),"user_id","")).enqueue(new Callback<PlayListGetResponse>() {
                @Override
                public void onResponse(Call<PlayListGetResponse> call, Response<PlayListGetResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // This overwrites any playlist fetched earlier in the process,
                            // including one for a different stored user_id.
                            playlistGetData = response.body().getData();
                            recyclerView.setHasFixedSize(true);

                            SongContainerRecyclerAdapter adapter = new SongContainerRecyclerAdapter(fragmentManager,"playlist",getContext());
                            recyclerView.setAdapter(adapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        } else {
                            Progress.stop();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PlayListGetResponse> call, Throwable t) {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
                }
            });
        }

        return v;
    }

    /**
     * Despite its name, this only returns the static artist list, which is null until an artist
     * fetch succeeds in this process.
     */
    public static List<ArtistData> setArtistList(){
        return artistDataList;
    }
    /**
     * Returns the static DJ list, which is null before the first successful DJ fetch.
     */
    public static List<DJData> setDJList(){
        return djDataList;
    }
    /**
     * Returns the static playlist as last fetched, which is null before any successful playlist
     * fetch.
     */
    public static List<PlaylistGetData> setPlaylistData(){
        return playlistGetData;
    }

}
