/*
 * Shows a list of sponsors fetched from the server and, when a row is tapped, a detail screen for
 * that sponsor. The outer screen inflates its layout, starts a progress indicator and enqueues the
 * sponsor-list request. The callback then fills a RecyclerView through the list adapter and stops
 * the indicator. A row tap builds the nested detail screen from that row's displayed name and
 * sponsor id, and swaps it into frame_container on the back stack through the stored
 * fragmentManager. The detail screen sends a second request keyed by that id, fills its name,
 * address, HTML description and logo, and lists extra images through its own adapter.
 */
package com.pelrara.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.SponsorData;
import com.pelrara.Data.Model.SponsorInnerData;
import com.pelrara.Data.Model.SponsorInnerResponse;
import com.pelrara.Data.Model.SponsorResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SponserFragment extends Fragment {
    /**
     * Toolbar text, applied in onCreateView and kept across recreation under the "title" key.
     */
    String title;
    /**
     * A FragmentManager cannot go into a Bundle, so after recreation this field is replaced in
     * onCreate rather than restored.
     */
    FragmentManager fragmentManager;
    /**
     * Holds the detail screen built by the most recent row tap; each tap overwrites it.
     */
    Fragment fragment;
    public SponserFragment() {

    }
    /**
     * Only this constructor sets title and fragmentManager; the empty one leaves both to onCreate.
     * Row clicks use fragmentManager to open the detail screen.
     */
    public SponserFragment(String title, FragmentManager fragmentManager) {
        this.title = title;
        this.fragmentManager =fragmentManager;
    }
    /**
     * Set from the response body when status is 1; the list adapter is handed this same list
     * reference.
     */
    List<SponsorData> sponsorData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            // The manager given to the constructor is not saved, so the manager this fragment is
            // now attached to takes its place.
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
        View view = inflater.inflate(R.layout.eventlist,container,false);
        // The title is set before the request, so it already shows while the list loads.
        HomeScreen.setToolbar(title);
        // Each branch of the callback below calls Progress.stop(), so the indicator closes whether
        // the request succeeds, is refused by the server or fails.
        Progress.start(getContext(),false);
        final RecyclerView recyclerView = view.findViewById(R.id.eventrecycler);
        // Retrofit runs the call in the background and delivers onResponse or onFailure on the
        // main thread later, so this method returns the empty view first and the rows appear once
        // the callback attaches the adapter.
        APIUtils.getAPIService().getsponsordetails().enqueue(new Callback<SponsorResponse>() {
            @Override
            public void onResponse(Call<SponsorResponse> call, Response<SponsorResponse> response) {
                // isSuccessful() is true only for HTTP 2xx codes; any other code takes the "Server
                // Error" branch.
                if (response.isSuccessful()){
                    // A status of 1 in the body marks a usable result; any other status shows the
                    // server's own message instead.
                    if (response.body().getStatus()==1){

                        sponsorData = response.body().getData();
                        // The guard keeps get(0) away from an empty list; an empty list still
                        // reaches the adapter and simply shows no rows.
                        if (!sponsorData.isEmpty()) {
                            Log.d("sponsor", sponsorData.get(0).getSponsorName());
                        }
                        recyclerView.setHasFixedSize(false);
                        // With nested scrolling off, this list does not hand its scroll events to
                        // an enclosing scrolling parent.
                        recyclerView.setNestedScrollingEnabled(false);
                        SponserFragmentRecyclerAdapter adapter = new SponserFragmentRecyclerAdapter(sponsorData);
                        recyclerView.setAdapter(adapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        Progress.stop();
                    }
                    else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SponsorResponse> call, Throwable throwable) {
                // Network errors, timeouts and failures while reading the response all arrive here
                // and show the same "TimeOut" toast.
                Progress.stop();
                Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
    /**
     * Binds each SponsorData entry to a row that shows the sponsor name and banner; a row tap
     * opens the nested detail screen.
     */
    private class SponserFragmentRecyclerAdapter extends RecyclerView.Adapter<SponserFragmentRecyclerAdapter.ViewHolder> {
        List<SponsorData> sponsorData;

        public SponserFragmentRecyclerAdapter(List<SponsorData> sponsorData) {
            this.sponsorData = sponsorData;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            // The parent supplies layout parameters, but attachToRoot is false because
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsorlistitm, parent, false);
            return new ViewHolder(view, viewType);
        }




        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final  int position) {
            holder.sponsername.setText(sponsorData.get(position).getSponsorName());
            // Picasso loads the banner URL off the main thread and shows R.drawable.icon until the
            // image arrives.
            Picasso.with(getContext()).load(sponsorData.get(position).getSponsorBanner()).placeholder(R.drawable.icon).into(holder.sponsorimage);

            holder.sponsercontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail title is read back from the bound TextView, so it matches the
                    // sponsor name shown in this row.
                    String newtitle = holder.sponsername.getText().toString();
                    // position is the value captured when this row was bound; it indexes the
                    // adapter's own list, which is set once in the constructor.
                    int id = sponsorData.get(position).getSponsorId();
                    fragment = new SponsordetailFragment(newtitle,id);
                    // replace removes the list from frame_container, and addToBackStack("Inner")
                    // lets the back button bring it back.
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Inner").commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return sponsorData.size();
        }

        /**
         * Looks up the container, name and image views once per row, so binding does not repeat
         * findViewById.
         */
        public  class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout sponsercontainer;
            TextView sponsername;
            ImageView sponsorimage;

            public ViewHolder(@NonNull View itemView, int viewType) {
                super(itemView);
                sponsercontainer = itemView.findViewById(R.id.sponsercontainer);
                sponsername = itemView.findViewById(R.id.sponsername);
                sponsorimage = itemView.findViewById(R.id.sponserimg);
            }
        }
    }

    /**
     * Being static, this class needs no outer SponserFragment instance, so the system can recreate
     * it through its public empty constructor.
     */
    public static class SponsordetailFragment extends Fragment {
        String newtitle;
        /**
         * Server id of the sponsor whose details are requested; with the empty constructor and no
         * saved state it keeps Java's default of 0.
         */
        int sponsor_id;

        public SponsordetailFragment() {

        }
        /**
         * Only this constructor sets newtitle and sponsor_id. With the empty one, onCreate restores
         * them after a recreation.
         */
        public SponsordetailFragment(String title, int id) {
            newtitle = title;
            sponsor_id = id;
        }
       /**
        * Set from the detail response when status is 1; images supplies the URLs for the image
        * list.
        */
       SponsorInnerData innerData;
        List<String> images ;
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After a rotation or a process restart the system recreates this screen through the
            // empty constructor; the fields come back from onSaveInstanceState.
            if (savedInstanceState != null) {
                newtitle = savedInstanceState.getString("newtitle");
                sponsor_id = savedInstanceState.getInt("sponsor_id");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("newtitle", newtitle);
            outState.putInt("sponsor_id", sponsor_id);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sponsordetaillistitem,container,false);
            HomeScreen.setToolbar(newtitle);
            Progress.start(getContext(),false);
            final TextView sponsordetailname = view.findViewById(R.id.sponserdetailname);
            final TextView sponsordetailaddress = view.findViewById(R.id.sponserdetailaddress);
            final TextView sponsordetaildesc = view.findViewById(R.id.sponserdetaildesc);
            final ImageView sponsordetailicon = view.findViewById(R.id.sponsordetailicon);
            final RecyclerView recyclerView = view.findViewById(R.id.sponsorimagerecycler);

            // The id passed in, or restored in onCreate, is the request argument, so the detail
            // shown always matches the row that was tapped.
            APIUtils.getAPIService().getsponsorinnerdetails(sponsor_id).enqueue(new Callback<SponsorInnerResponse>() {
                @Override
                public void onResponse(Call<SponsorInnerResponse> call, Response<SponsorInnerResponse> response) {
                    if (response.isSuccessful()){
                        if (response.body().getStatus()==1){

                            innerData =response.body().getData();
                            images = response.body().getInnerImages();
                            // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists
                            // from API 24 (N); older devices use the single-argument form.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                                sponsordetaildesc.setText(Html.fromHtml(innerData.getSponsorDescription(), Html.FROM_HTML_MODE_COMPACT));
                            } else {

                                sponsordetaildesc.setText(Html.fromHtml(innerData.getSponsorDescription()));
                            }
                            // The logo load uses the application context, not getContext(), and
                            // shows R.drawable.icon until the logo arrives.
                            Picasso.with(PELRARA.applicationContext).load(innerData.getSponsorLogo()).placeholder(R.drawable.icon).into(sponsordetailicon);
                            sponsordetailname.setText(innerData.getSponsorName());
                            sponsordetailaddress.setText(innerData.getSponsorAddress());


                            // Fixed size tells RecyclerView that adapter changes do not alter its
                            // own size, so it can skip a full relayout when items change.
                            recyclerView.setHasFixedSize(true);
                            SponserFragmentImageRecyclerAdapter adapter = new SponserFragmentImageRecyclerAdapter(images);
                            recyclerView.setAdapter(adapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            Progress.stop();
                        }
                        else {
                            Progress.stop();
                            Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SponsorInnerResponse> call, Throwable throwable) {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();

                }
            });

            return view;
        }
        /**
         * Shows each URL in images as one image row loaded with Picasso; the row count is the
         * list's size.
         */
        private class SponserFragmentImageRecyclerAdapter extends RecyclerView.Adapter<SponserFragmentImageRecyclerAdapter.ViewHolder> {
            List<String> images;
            public SponserFragmentImageRecyclerAdapter(List<String> images) {
                this.images = images;
            }


            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // With a null parent, the row root's XML layout parameters are not applied, and
                // RecyclerView gives the row default parameters.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.sponsorimagerecyclerlist,null);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                Picasso.with(getContext()).load(images.get(position)).placeholder(R.drawable.icon).into(holder.imageView);
            }

            @Override
            public int getItemCount() {
                return  images.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                ImageView imageView;
                public ViewHolder(@NonNull View itemView) {
                    super(itemView);
                    imageView = itemView.findViewById(R.id.sponsorimagelistitem);
                }
            }
        }
    }

}
