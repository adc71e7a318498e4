/*
 * Builds one of two list screens inside the host's frame_container, chosen by the heading string:
 * with "More" it shows a fixed menu of sixteen icon-and-label rows, and with "All Mixes" it
 * fetches music genres from the remote API and lists them. Tapping a menu row opens the matching
 * screen. The "Mixes Selection" row opens a new HomeFragment headed "All Mixes", so this class
 * nests inside itself, and tapping a genre opens HitSinglesFragment for that genre's id. Apart
 * from "Music Player", which hands control to the activity's back handling, every tap replaces
 * frame_container and pushes the transaction on the back stack under "Inner", so back returns to
 * the list.
 */
package com.pelrara.Fragment;

import android.app.Activity;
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
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.GenreData;
import com.pelrara.Data.Model.GenreResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {


    /**
     * Parallel to text: index i of both arrays forms menu row i. Both hold 16 entries, and
     * getItemCount uses images.length, so an icon added without a matching label would overrun
     * text in onBindViewHolder.
     */
    int[] images={R.drawable.iconmusic, R.drawable.iconmixes, R.drawable.iconguest, R.drawable.iconhits
            ,R.drawable.iconfeatured, R.drawable.iconfav, R.drawable.iconplaylist, R.drawable.iconvideo, R.drawable.icongallery, R.drawable.iconevents
            , R.drawable.iconinbox, R.drawable.iconsocial, R.drawable.iconbooking, R.drawable.iconsignup, R.drawable.shareicon, R.drawable.iconsponsor};

    /**
     * The labels are also the keys of the switch in the menu click handler. A label renamed here
     * without renaming its case falls to the default branch and opens HitSinglesFragment.
     */
    String[] text= {"Music Player","Mixes Selection","Featured Artist","Hit Singles","Featured DJs","My Favorites","My Playlist","Videos"
    ,"Images","Events","Inbox","Social Media","Bookings","Sign up","Share My App","Sponsored By"};

    /**
     * Genres from the last status-1 "All Mixes" response; AllmixesAdapter receives its own
     * reference to this list.
     */
    List<GenreData> genreData;

    /**
     * Written by a genre row's click handler just before the value is passed to
     * HitSinglesFragment.
     */
    int genre_id;
    /**
     * Used for every screen change started from this list; it comes from the constructor, or from
     * getFragmentManager() in onCreate after recreation.
     */
    FragmentManager fragmentManager ;
    /**
     * Selects the screen mode in onCreateView; only "More" and "All Mixes" put anything in the
     * list.
     */
    String heading;
    Activity activity;

    /**
     * The system uses this constructor when it recreates the fragment; heading and fragmentManager
     * are then filled in by onCreate.
     */
    public HomeFragment() {
    }
    /**
     * Used by the "Mixes Selection" row to open the genre list; a heading other than "More" or
     * "All Mixes" yields an empty list.
     */
    public HomeFragment(FragmentManager fragmentManager,String heading,Activity activity) {
        this.fragmentManager = fragmentManager;
        this.heading = heading;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            heading = savedInstanceState.getString("heading");
            fragmentManager = getFragmentManager();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only heading is saved; the fragment manager is looked up again in onCreate instead.
        outState.putString("heading", heading);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both modes share this layout; moremenutext is the title shown above the list and gets a
        // different text per mode.
        View view = inflater.inflate(R.layout.morefragment,container,false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.morerecycler);
        final TextView  moremenutext = (TextView) view.findViewById(R.id.moremenutext);
        // Tells RecyclerView that adapter content changes do not change the RecyclerView's own
        // size, so it can skip a full layout pass.
        recyclerView.setHasFixedSize(true);

        // The literal is compared first, so a null heading falls through both branches and leaves
        // an empty list instead of throwing.
        if ("More".equals(heading))
        {
            // Menu mode clears the toolbar title and installs the static adapter at once, with no
            // network call.
            HomeScreen.setToolbar("");
            moremenutext.setText("Menu");
            HomeFragmentRecyclerAdapter adapter = new HomeFragmentRecyclerAdapter(getActivity(),fragmentManager,images,text);
            recyclerView.setAdapter(adapter);

        }
        else if ("All Mixes".equals(heading))
        {
            // Genre mode shows the heading in the toolbar; the list stays empty until the request
            // below answers.
            HomeScreen.setToolbar(heading);
            Progress.start(getContext(),false);

            // enqueue runs the call in the background and reports back later through onResponse or
            // onFailure. Progress.stop is called on each of the four exits (status 1, other
            // status, HTTP error, failure), so the indicator started above is closed in every
            // outcome.
            APIUtils.getAPIService().getgenredetails().enqueue(new Callback<GenreResponse>() {
                @Override
                public void onResponse(Call<GenreResponse> call, Response<GenreResponse> response) {
                    if(response.isSuccessful())
                    {
                        // An HTTP success still carries an application status; only 1 counts as
                        // data, and any other value shows the server's own message.
                        if (response.body().getStatus() == 1)
                        {
                            genreData = response.body().getData();
                            moremenutext.setText("Music Categories");
                           // The adapter is installed inside the callback, after the layout
                           // manager set at the end of onCreateView is already in place.
                           AllmixesAdapter adapter = new AllmixesAdapter(genreData,fragmentManager);
                           recyclerView.setAdapter(adapter);
                           Progress.stop();

                        }
                        else
                        {
                            Progress.stop();
                            Toast.makeText(PELRARA.applicationContext,response.body().getMsg(),Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Progress.stop();
                        Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<GenreResponse> call, Throwable t) {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext,"TimeOut",Toast.LENGTH_SHORT).show();
                }
            });


        }

        // Runs after both mode branches, so it applies to either; in genre mode it is set before
        // the adapter arrives from the callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }
    /**
     * Binds the parallel icon and label arrays to menu rows and turns each tapped label into a
     * fragment transaction.
     */
    private class HomeFragmentRecyclerAdapter extends RecyclerView.Adapter<HomeFragmentRecyclerAdapter.ViewHolder>
    {

        private int[] images;
        private String[] text;
        FragmentManager fragmentManager ;
        Activity activity;

        public HomeFragmentRecyclerAdapter(Activity activity,FragmentManager fragmentManager,int[] images, String[] text) {
            this.images = images;
            this.text = text;
            this.fragmentManager = fragmentManager;
            this.activity = activity;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.morerecycleritem,parent,false);

            return new ViewHolder(view,viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // The row position indexes both arrays directly, keeping icon and label paired.
            holder.images.setImageResource(images[position]);
            // Captured as final for the listener below. Each bind installs a fresh listener, so a
            // recycled row always routes by the label it currently shows.
            final String title = text[position];
            holder.text.setText(title);
            Log.d("title","title is : " +title);

            holder.menucontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A String switch compares with equals, so the destination depends on the
                    // exact label text, including case and spacing.
                    switch (title){

                        case "Music Player":

                            // Opens no screen; it triggers the activity's back handling, which
                            // leaves this menu.
                            activity.onBackPressed();

                            break;

                        case "Mixes Selection":

                            // The toolbar is set before the commit; the new HomeFragment sets the
                            // same title again in its onCreateView.
                            HomeScreen.setToolbar("All Mixes");
                            HomeFragment fragment = new HomeFragment(fragmentManager,"All Mixes",activity);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, fragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Featured Artist":

                            // "Featured Artist", "Featured DJs" and "My Playlist" all open
                            // SongContainer and differ only in the title passed to it.
                            SongContainer songContainer = new SongContainer(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container,songContainer)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Hit Singles":

                            // "Hit Singles" and "My Favorites" both open HitSinglesFragment with
                            // the label as its only argument, tagged "HitSinglesFragment" so it
                            // can be found by that tag.
                            HitSinglesFragment hitfragment = new HitSinglesFragment(title);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, hitfragment,"HitSinglesFragment")
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Featured DJs":

                            SongContainer songContainer1 = new SongContainer(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container,songContainer1)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "My Favorites":

                            HitSinglesFragment favfragment = new HitSinglesFragment(title);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, favfragment,"HitSinglesFragment")
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "My Playlist":

                            SongContainer songContainer2 = new SongContainer(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container,songContainer2)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Videos":

                            VideoFragment videoFragment = new VideoFragment(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container,videoFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Images":

                            ImageFragment imageFragment = new ImageFragment(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container,imageFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Events":

                            EventFragment eventFragment = new EventFragment(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container,eventFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Inbox":

                            TestFragment inboxFragment = new TestFragment(title);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, inboxFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Social Media":

                            SocialMediaFragment socialFragment = new SocialMediaFragment(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, socialFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Bookings":

                            BookingFragment bookingFragment = new BookingFragment(title);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, bookingFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Sign up":

                            SignupFragment signupFragment = new SignupFragment(title);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, signupFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Share My App":

                            shareFragment shareFragment = new shareFragment(title);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, shareFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                        case "Sponsored By":

                            SponserFragment sponserFragment = new SponserFragment(title,fragmentManager);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, sponserFragment)
                                    .addToBackStack("Inner")
                                    .commit();
                            break;


                        // Any label without its own case lands here and is handled the same as
                        // "Hit Singles".
                        default:

                            HitSinglesFragment defaultfragment = new HitSinglesFragment(title);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, defaultfragment,"HitSinglesFragment")
                                    .addToBackStack("Inner")
                                    .commit();
                            break;

                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // The row count comes from images, so text must have at least as many entries.
            return images.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView text;
            ImageView images;
            LinearLayout menucontainer;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);

                text = (TextView) itemView.findViewById(R.id.moremenutext);
                images = (ImageView) itemView.findViewById(R.id.moremenuicon);
                menucontainer = (LinearLayout) itemView.findViewById(R.id.moremenucontainer);

            }
        }
    }

   /**
    * Lists one row per genre, reusing the menu row layout, with the image loaded from the genre's
    * URL.
    */
   private class AllmixesAdapter extends RecyclerView.Adapter<AllmixesAdapter.ViewHolder>
    {

        List<GenreData> genreData;
        FragmentManager fragmentManager;

        public AllmixesAdapter(List<GenreData> genreData, FragmentManager fragmentManager) {
            this.genreData = genreData;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.morerecycleritem,parent,false);

            return new ViewHolder(view,viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Picasso loads in the background; the musiccat drawable is shown until the image
            // arrives, and stays if loading fails.
            Picasso.with(getContext()).load(genreData.get(position).getImage())
                    .placeholder(R.drawable.musiccat)
                    .into(holder.images);
            holder.text.setText(genreData.get(position).getGenresName());

            holder.menucontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    // Read back from the row's text view, which onBindViewHolder filled from this
                    // same genre's name.
                    String title =holder.text.getText().toString();

                    // position was captured at bind time. The id goes through the fragment's
                    // genre_id field and is passed with the "genre" mode string.
                    genre_id = genreData.get(position).getGenresId();

                    HitSinglesFragment hitfragment = new HitSinglesFragment(title,"genre",genre_id);
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, hitfragment,"HitSinglesFragment")
                            .addToBackStack("Inner")
                            .commit();


                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter is created only after a status-1 response, so this list comes from that
            // response's body.
            return genreData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView text;
            ImageView images;
            LinearLayout menucontainer;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);

                text = (TextView) itemView.findViewById(R.id.moremenutext);
                images = (ImageView) itemView.findViewById(R.id.moremenuicon);
                menucontainer = (LinearLayout) itemView.findViewById(R.id.moremenucontainer);
            }
        }
    }
}
