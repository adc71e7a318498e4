/*
 * Loads the images of one gallery folder, chosen by folder_id, from the remote API and shows them
 * as a three-column thumbnail grid; tapping a thumbnail shows it enlarged in a dialog. The request
 * starts in onCreateView, and the callback fills imageViewData before it creates the adapter. The
 * adapter then reads that list for binding and counting, and showImage reads it for the enlarged
 * view. The folder grid passes title and folder_id in through the constructor. Both are saved and
 * restored, so recreation requests the same folder again.
 */
package com.pelrara.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.ImageViewData;
import com.pelrara.Data.Model.ImageViewResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageViewFragment extends Fragment{

    String title;
    /**
     * Folder key sent with getgalleryimages; because it is restored from saved state, the same
     * folder is requested after recreation.
     */
    int folder_id;
    FragmentManager fragmentManager;
    /**
     * Set by the response and read by the adapter and showImage. showImage is called here only
     * from adapter rows, which exist only after this list is set.
     */
    List<ImageViewData> imageViewData;
    Fragment fragment;

    public ImageViewFragment() {
    }

    public ImageViewFragment(String title,FragmentManager fragmentManager,int folder_id) {
        this.title = title;
        this.folder_id = folder_id;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            folder_id = savedInstanceState.getInt("folder_id");
            fragmentManager = getFragmentManager();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        // Saved next to the title under the keys that onCreate reads back.
        outState.putInt("folder_id", folder_id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.imagegallery,container,false);
        HomeScreen.setToolbar(title);
        Progress.start(getContext(),false);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.imagesrecycler);

        APIUtils.getAPIService().getgalleryimages(folder_id).enqueue(new Callback<ImageViewResponse>() {
            @Override
            public void onResponse(Call<ImageViewResponse> call, Response<ImageViewResponse> response) {
                // An HTTP error shows a toast and leaves the thumbnail grid empty.
                if (!response.isSuccessful()) {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageViewData = response.body().getData();

                recyclerView.setHasFixedSize(true);
                ImageViewFragmentRecyclerAdapter adapter = new ImageViewFragmentRecyclerAdapter();
                recyclerView.setAdapter(adapter);
                // Three columns: for example, 7 images give three rows, and the last row holds one
                // cell.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
                recyclerView.setLayoutManager(layoutManager);
                Progress.stop();
            }

            @Override
            public void onFailure(Call<ImageViewResponse> call, Throwable t) {
                Progress.stop();
                Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }


    // Shows the selected image full size in an untitled, transparent dialog
    public void showImage(final int position){

        // A new dialog is built on each tap; no reference is kept, and each dialog lives until the
        // user dismisses it.
        final Dialog dialog = new Dialog(getContext());

        // Window features must be requested before any content is added to the dialog, so this
        // comes before addContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the image is visible and no dialog frame
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {



            }
        });

        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // FIT_XY stretches the picture to the view's exact bounds, so the aspect ratio is not
        // kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads in the background into a view that is not yet attached; the icon placeholder shows
        // until the image arrives.
        Picasso.with(getContext())
                .load(imageViewData.get(position).getImage())
                .placeholder(R.drawable.icon)
                .into(imageView);

        // The image view fills the dialog. The dialog opens at once, even while Picasso may still
        // be loading.
        dialog.addContentView(imageView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    private class ImageViewFragmentRecyclerAdapter extends RecyclerView.Adapter<ImageViewFragmentRecyclerAdapter.ViewHolder>
    {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageslist,parent,false);


            return new ViewHolder(view,viewType);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Thumbnail cells hide the name and cover views of the shared layout and leave only
            // imageviewicon.
            holder.imagealbumname.setVisibility(View.GONE);
            holder.imagealbumcover.setVisibility(View.GONE);

            Picasso.with(getContext())
                    .load(imageViewData.get(position).getImage())
                    .placeholder(R.drawable.icon)
                    .into(holder.imageviewicon);

            holder.imagealbumcontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the enlarged view for this cell's index in imageViewData.
                    showImage(position);


                }
            });
        }

        @Override
        public int getItemCount() {

            // One cell per image in the response list.
            return imageViewData.size();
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
