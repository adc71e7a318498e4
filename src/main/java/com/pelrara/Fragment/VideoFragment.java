/*
 * Lists videos fetched from the server, each with a name, thumbnail and date, and opens a tapped
 * video's link in a web view screen. onCreateView hides the instacheck container in its layout,
 * starts the progress indicator and enqueues the video request. On status 1 the callback stores
 * the list in videoData, then attaches the adapter. The adapter holds no list of its own and reads
 * videoData from the enclosing fragment, so that field must be set before the adapter is attached.
 * A row tap replaces frame_container with VideoWebviewFragment and adds the change to the back
 * stack.
 */
package com.pelrara.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.VideoData;
import com.pelrara.Data.Model.VideoResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFragment extends Fragment {
    String title;
    /**
     * Comes from the two-argument constructor and carries row taps to the next screen; after
     * recreation onCreate takes getFragmentManager() instead, since a manager cannot be put in a
     * Bundle.
     */
    FragmentManager fragmentManager;
    /**
     * Holds the web view screen built by the most recent row tap; each tap overwrites it.
     */
    Fragment fragment;
    public VideoFragment() {
        
    }
    /**
     * Only this constructor sets title and fragmentManager; built through the empty one, the
     * screen depends on onCreate to restore them.
     */
    public VideoFragment(String title, FragmentManager fragmentManager) {
      this.title  =title;
      this.fragmentManager = fragmentManager;
    }
    /**
     * Shared with the adapter, which reads this field directly for its count and for each row.
     */
    List<VideoData> videoData;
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
        View view = inflater.inflate(R.layout.songlist,container,false);
        HomeScreen.setToolbar(title);
        LinearLayout instacheck = view.findViewById(R.id.instacheckcontainer);
        // GONE removes the container from layout as well as hiding it, so it takes up no space
        // above the list.
        instacheck.setVisibility(View.GONE);
        // Each branch of the callback below stops this indicator, whether the request succeeds, is
        // refused or fails.
        Progress.start(getContext(),false);
        final RecyclerView recyclerView = view.findViewById(R.id.hitsinglerecycler);
        APIUtils.getAPIService().getvideodetails().enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus()==1){
                        // This assignment comes before the adapter is attached, because
                        // getItemCount() and onBindViewHolder read this field.
                        videoData = response.body().getData();
                        recyclerView.setHasFixedSize(true);
                        VideoFragmentRecyclerAdapter adapter = new VideoFragmentRecyclerAdapter();
                        recyclerView.setAdapter(adapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        Progress.stop();

                    }
                    else {
                        Progress.stop();
                        // A status other than 1 shows the server's own msg text as a toast.
                        Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable throwable) {
                // Network errors, timeouts and failures while reading the response all arrive
                // here.
                Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
                Progress.stop();
            }
        });
        return view;
    }

    /**
     * Draws its rows straight from the fragment's videoData, so it has no constructor or list
     * field.
     */
    private class VideoFragmentRecyclerAdapter extends RecyclerView.Adapter<VideoFragmentRecyclerAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent only
            // supplies layout parameters.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videorecycleritem,parent,false);
            return new ViewHolder(view,viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.videoname.setText(videoData.get(position).getName());
            // Picasso loads the thumbnail URL off the main thread and shows R.drawable.icon until
            // the image arrives.
            Picasso.with(getContext()).load(videoData.get(position).getImage()).placeholder(R.drawable.icon).into(holder.videoimage);
            holder.videodate.setText(videoData.get(position).getDate());
            holder.videocontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next screen's title is read back from the bound TextView, so it matches
                    // the video name in this row.
                    String newtitle = holder.videoname.getText().toString();
                    // position is the value captured when this row was bound; it picks the link
                    // for the entry shown in this row.
                    String link = videoData.get(position).getVideoLink();
                    fragment = new VideoWebviewFragment(newtitle,link);
                    // addToBackStack("Inner") lets the back button return from the web view to
                    // this list.
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Inner").commit();
                }
            });

        }

        @Override
        public int getItemCount() {
            return videoData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout videocontainer;
            TextView videoname;
            ImageView videoimage;
            TextView videodate;
            public ViewHolder(@NonNull View itemView, int ViewType) {
                super(itemView);
                videocontainer = itemView.findViewById(R.id.videocontainer);
                videoname = itemView.findViewById(R.id.videoname);
                videoimage = itemView.findViewById(R.id.videoimage);
                videodate = itemView.findViewById(R.id.videodate);
            }
        }
    }
}
