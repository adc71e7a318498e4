/*
 * Renders one of three list kinds, artists, featured DJs or user playlists, as rows of the same
 * layout, chosen by the checklist string given to the constructor. The data is not passed in:
 * getItemCount pulls the current list from SongContainer's static accessors each time it runs, and
 * onBindViewHolder reads the field that call filled, so binding relies on the count being asked
 * for first, which RecyclerView does. Tapping an artist or DJ row replaces the frame container
 * with a HitSinglesFragment for that entry; tapping a playlist row does the same with the playlist
 * id, while the playlist's side icon asks for confirmation, deletes the playlist on the server and
 * removes the row on success.
 */
package com.pelrara.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.ArtistData;
import com.pelrara.Data.Model.DJData;
import com.pelrara.Data.Model.PlaylistGetData;
import com.pelrara.Data.Model.RemovePlaylistResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.Fragment.HitSinglesFragment;
import com.pelrara.Fragment.SongContainer;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongContainerRecyclerAdapter extends RecyclerView.Adapter<SongContainerRecyclerAdapter.ViewHolder> {

    /**
     * Must be exactly "artist", "featuredj" or "playlist"; any other value makes getItemCount
     * return 0, so nothing is bound.
     */
    String checklist;
    Context context;
    /**
     * Used by the click handlers to swap fragments inside R.id.frame_container, and handed on to
     * HitSinglesFragment for artist and DJ rows.
     */
    FragmentManager fragmentManager;
    /**
     * Holds the fragment created by the most recent row tap; each tap overwrites it.
     */
    Fragment fragment;
    /**
     * Filled by getItemCount, not by the constructor, so it stays null until the first count for
     * "featuredj".
     */
    List<DJData> djDataList;
    List<ArtistData> artistDataList;
    List<PlaylistGetData> playlistGetData;

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView containinamge,containmore;
        TextView containername,containcount;
        LinearLayout songcontainerlayout;

        public ViewHolder(View view, int position) {

            super(view);

            songcontainerlayout = view.findViewById(R.id.songcontainerlayout);
            containername = view.findViewById(R.id.containername);
            containcount = view.findViewById(R.id.containcount);
            containmore = view.findViewById(R.id.containmore);
            containinamge = view.findViewById(R.id.songcontainerimg);

        }
    }

    /*.....................................Constructor ....................................*/

    /*Constructor*/
    public SongContainerRecyclerAdapter(FragmentManager fragmentManager, String checklist, Context context) {

        this.fragmentManager = fragmentManager;
        this.checklist = checklist;
        this.context = context;

    }

    /*.....................................On Create.....................................*/

    @Override
    public SongContainerRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.songcontaineritem, parent, false);

        return new SongContainerRecyclerAdapter.ViewHolder(itemView, viewType);
    }

    /*.....................................On Bind.....................................*/

    @Override
    public void onBindViewHolder(final SongContainerRecyclerAdapter.ViewHolder holder, final int position) {

        /*.....................................Check List .....................................*/

        if (checklist.equals("artist")) {

            // artistDataList here is the list getItemCount just fetched from SongContainer.
            holder.containername.setText(artistDataList.get(position).getArtistName());

            holder.containername.setSelected(true);

            holder.containmore.setImageResource(R.drawable.rightarrow);

            holder.containmore.setVisibility(View.VISIBLE);

            // Artist and DJ rows hide the count view; only playlist rows show a track total.
            holder.containcount.setVisibility(View.GONE);

            /*.....................................Picasso .....................................*/
            Picasso.with(context)
                    .load(artistDataList.get(position).getImage())
                    .placeholder(R.drawable.icon)
                    .into(holder.containinamge);

            /*.........................Click On Artist Item............................*/

            holder.songcontainerlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title handed to the fragment is read back from the row's text view,
                    // which holds getArtistName() of the same entry.
                    String listname = holder.containername.getText().toString();
                    int idfrom = artistDataList.get(position).getArtistId();

                    /*.................. create new instance of hitsingle fragment......................*/
                    fragment = new HitSinglesFragment(listname, checklist, idfrom, artistDataList.get(position).getArtistName(), artistDataList.get(position).getInstaUrl(),fragmentManager);

                    // replace() swaps out whatever fragment fills the container,
                    // addToBackStack("Inner") lets the back button bring the list back, and the
                    // tag allows a later lookup by findFragmentByTag.
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "HitSinglesFragment").addToBackStack("Inner").commit();
                }
            });

        } else if (checklist.equals("featuredj")) {

            holder.containername.setText(djDataList.get(position).getName());

            holder.containername.setSelected(true);

            holder.containmore.setImageResource(R.drawable.rightarrow);

            holder.containmore.setVisibility(View.VISIBLE);

            holder.containcount.setVisibility(View.GONE);

             /*.....................................Picasso .....................................*/
            Picasso.with(context)
                    .load(djDataList.get(position).getImage())
                    .placeholder(R.drawable.icon)
                    .into(holder.containinamge);

            /*.........................Click On DJ Item............................*/

            holder.songcontainerlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String listname = holder.containername.getText().toString();
                    // DJ entries supply their id through getFeatureDjId; checklist is passed along
                    // with it, so the fragment receives the id together with its kind.
                    int idfrom = djDataList.get(position).getFeatureDjId();

                    /*.................. create new instance of hitsingle fragment......................*/
                    fragment = new HitSinglesFragment(listname, checklist, idfrom, djDataList.get(position).getName(), djDataList.get(position).getInstaUrl(),fragmentManager);

                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "HitSinglesFragment").addToBackStack("Inner").commit();
                }
            });

        } else if (checklist.equals("playlist")) {

            holder.containername.setText(playlistGetData.get(position).getName());

            holder.containername.setSelected(true);

            // Playlist rows give the side button a different icon because here it starts deletion
            // instead of acting as an arrow.
            holder.containmore.setImageResource(R.drawable.ic_action_name);

            holder.containmore.setVisibility(View.VISIBLE);

            holder.containcount.setVisibility(View.VISIBLE);

            // getTotalRecords() is shown through toString(), so every playlist entry needs a
            // non-null total.
            holder.containcount.setText(playlistGetData.get(position).getTotalRecords().toString());

            /*.........................Click On Playlist Item............................*/

            holder.songcontainerlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String fragmentname = holder.containername.getText().toString();
                    // Playlists use the shorter HitSinglesFragment constructor, without display
                    // name, link or FragmentManager.
                    int playlistid = playlistGetData.get(position).getPlaylistId();

                    /*....................................create instance of hitsingle fragment....................*/
                    fragment = new HitSinglesFragment(fragmentname, checklist, playlistid);

                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "HitSinglesFragment").addToBackStack("Inner").commit();

                }
            });

               /*.........................Delete Playlist Item............................*/

            // Delete Particular item on click listener with dialog alert.......//

            holder.containmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // setCancelable(false) means the dialog closes only through Yes or No; No has
                    // a null listener, which just dismisses it.
                    new AlertDialog.Builder(context).setCancelable(false).setMessage("Are you sure you want to delete?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            /*.....................................Progress .....................................*/
                            Progress.start(context, false);

                            // The playlist id comes from the position captured when this row was
                            // bound; Retrofit runs the request in the background and on Android
                            // delivers onResponse and onFailure on the main thread, which lets
                            // them touch views and the list directly.
                            APIUtils.getAPIService().removeplaylist(playlistGetData.get(position).getPlaylistId()).enqueue(new Callback<RemovePlaylistResponse>() {
                                @Override
                                public void onResponse(Call<RemovePlaylistResponse> call, Response<RemovePlaylistResponse> response) {
                                    // An HTTP 2xx reply is then judged by the body's status: 1
                                    // means deleted, while 0 or any other value leaves the list
                                    // unchanged and only shows the server's message.
                                    if (response.isSuccessful()) {

                                        if (response.body().getStatus() == 1) {

                                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                                          /*...........................................remove item from list ...............*/

                                            playlistGetData.remove(position);
                                            // notifyItemRemoved animates the row away, and
                                            // notifyItemRangeChanged rebinds the rows after it so
                                            // their handlers capture their shifted positions; for
                                            // example, deleting index 2 of five playlists leaves
                                            // four, and the rows formerly at 3 and 4 are rebound
                                            // as 2 and 3.
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position, playlistGetData.size());

                                             /*.....................................Progress Dismiss .....................................*/
                                            Progress.stop();

                                        } else if (response.body().getStatus() == 0) {
                                               /*.....................................Progress Dismiss .....................................*/
                                            Progress.stop();

                                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                                            // Redraws every row even though nothing was removed.
                                            notifyDataSetChanged();

                                        } else {

                                               /*.....................................Progress Dismiss .....................................*/
                                            Progress.stop();

                                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                                            notifyDataSetChanged();

                                        }

                                    } else {
                                        // A non-2xx reply stops the spinner and shows a generic
                                        // message without reading the body.
                                        Progress.stop();
                                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // onFailure covers network errors such as timeouts, so every
                                // outcome of the request stops the Progress indicator started
                                // before it.
                                @Override
                                public void onFailure(Call<RemovePlaylistResponse> call, Throwable t) {
                                         /*.....................................Progress .....................................*/
                                    Progress.stop();

                                    Toast.makeText(context, "TimeOut", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }

                    }).setNegativeButton("No", null).show();

                }

            });

        }
    }

    @Override
    public int getItemCount() {

        // Each call fetches the list for the current checklist from SongContainer and caches it in
        // the matching field that onBindViewHolder reads, so rows reflect what SongContainer held
        // at the latest count.
        if (checklist.equals("artist")) {
            artistDataList = SongContainer.setArtistList();
            return artistDataList.size();
        } else if (checklist.equals("featuredj")) {
            djDataList = SongContainer.setDJList();
            return djDataList.size();
        } else if (checklist.equals("playlist")) {
            playlistGetData = SongContainer.setPlaylistData();
            return playlistGetData.size();
        } else {
            // Unknown checklist values give an empty list, so onBindViewHolder is never called and
            // no list field is read.
            return 0;
        }


    }

    /*.....................................Adapter Class End .....................................*/

}
