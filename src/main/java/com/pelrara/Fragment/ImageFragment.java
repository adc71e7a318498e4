/*
 * Shows the gallery's folders as a two-column grid of cover images and names fetched from the
 * remote API, and opens a folder's images in ImageViewFragment when a cell is tapped. onCreateView
 * starts the request and returns at once with an empty grid. The callback stores the folder list
 * in imageData and only then creates the adapter, which reads that field for every bind and for
 * the count. The title comes from the constructor or, after recreation, from the saved state.
 */
package com.pelrara.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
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
import com.pelrara.Data.Model.ImageData;
import com.pelrara.Data.Model.ImageResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageFragment extends Fragment{

    /**
     * Toolbar title for this screen, kept across recreation through the saved state.
     */
    String title;
    FragmentManager fragmentManager;
    /**
     * Filled by the gallery response. The adapter has no list of its own and reads this field, so
     * it must be set before the adapter is created.
     */
    List<ImageData> imageData;
    /**
     * Holds the most recently opened folder screen.
     */
    Fragment fragment;

    public ImageFragment() {
    }

    public ImageFragment(String title,FragmentManager fragmentManager) {
        this.title = title;
        this.fragmentManager = fragmentManager;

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
        // Only the title is saved; the fragment manager is fetched again in onCreate.
        outState.putString("title", title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.imagegallery,container,false);
        // The toolbar and progress indicator are set before the request, so they show while the
        // grid is empty.
        HomeScreen.setToolbar(title);
        Progress.start(getContext(),false);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.imagesrecycler);

        APIUtils.getAPIService().getgallerydetails().enqueue(new Callback<ImageResponse>(){
            @Override
            public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                // A non-2xx response ends here with a toast and leaves the grid empty.
                if (!response.isSuccessful()) {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The body's data list is used as it is; its size becomes the number of cells.
                imageData = response.body().getData();

                recyclerView.setHasFixedSize(true);
                ImageFragmentRecyclerAdapter adapter = new ImageFragmentRecyclerAdapter();
                recyclerView.setAdapter(adapter);
                // Two columns: for example, 5 folders give three rows, and the last row holds one
                // cell.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
                recyclerView.setLayoutManager(layoutManager);
                Progress.stop();
            }

            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {
                Progress.stop();
                Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
            }
        });



        return view;
    }

    private class ImageFragmentRecyclerAdapter extends RecyclerView.Adapter<ImageFragmentRecyclerAdapter.ViewHolder>
    {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageslist,parent,false);

            return new ViewHolder(view,viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Folder cells use the cover and name views; the separate thumbnail view in the shared
            // imageslist layout is hidden.
            holder.imageviewicon.setVisibility(View.GONE);

            holder.imagealbumname.setText(imageData.get(position).getFolderName());
            Picasso.with(getContext())
                    .load(imageData.get(position).getFolderImage())
                    .placeholder(R.drawable.icon)
                    .into(holder.imagealbumcover);

            holder.imagealbumcontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The folder id and name come from the cell bound at this position and are
                    // both handed to ImageViewFragment, which loads that folder.
                    int folder_id = imageData.get(position).getFolderId();
                    String title = holder.imagealbumname.getText().toString();

                    fragment = new ImageViewFragment(title,fragmentManager,folder_id);

                    // Pushed under "Inner", so back returns to this folder grid.
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container,fragment)
                            .addToBackStack("Inner")
                            .commit();


                }
            });

        }

        @Override
        public int getItemCount() {

            return imageData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            LinearLayout imagealbumcontainer;
            TextView imagealbumname ;
            ImageView imagealbumcover,imageviewicon;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);

                imagealbumcontainer = (LinearLayout) itemView.findViewById(R.id.imagealbumcontainer);
                imagealbumname = (TextView) itemView.findViewById(R.id.imagealbumname);
                imagealbumcover = (ImageView) itemView.findViewById(R.id.imagealbumicon);
                imageviewicon = (ImageView) itemView.findViewById(R.id.imageviewicon);

            }
        }
    }
}
