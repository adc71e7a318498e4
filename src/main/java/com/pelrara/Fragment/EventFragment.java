/*
 * Shows the server's event list in a RecyclerView. Each time the view is created it sets the
 * HomeScreen toolbar title, shows the shared non-cancelable progress dialog and requests the
 * events through APIUtils. The Retrofit callback stores the list in eventData and only then
 * attaches the adapter, which reads that field for every row. Every callback branch stops the
 * dialog, and errors show a short toast through the application context.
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
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.EventData;
import com.pelrara.Data.Model.EventResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the events fetched from the server, one row each with its name, date and image.
 */
public class EventFragment extends Fragment {

    String title;
    FragmentManager fragmentManager;
    /**
     * Assigned only by a successful reply; the adapter is attached after this assignment and binds
     * its rows from this field.
     */
    List<EventData> eventData;

    public EventFragment() {
    }

    /**
     * Only title survives recreation; onCreate takes the manager again from getFragmentManager
     * instead of saving it.
     */
    public EventFragment(String title, FragmentManager fragmentManager) {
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
            // The manager cannot go in the bundle, so it is taken from the host this fragment is
            // now attached to.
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
        View view = inflater.inflate(R.layout.eventlist, container, false);
        // Runs on every view creation, so the title is set again when the fragment returns from
        // the back stack.
        HomeScreen.setToolbar(title);
        // Not cancelable, so each callback branch below must call Progress.stop or the dialog
        // stays on screen.
        Progress.start(getContext(), false);
        // Declared final so the anonymous callback can capture it.
        final RecyclerView recyclerView = view.findViewById(R.id.eventrecycler);
        // A new request goes out on every view creation; Retrofit on Android delivers the callback
        // on the main thread, so it may touch views.
        APIUtils.getAPIService().geteventdetails().enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
                if (response.isSuccessful()) {
                    // Only status 1 counts as success; any other value shows the server's msg
                    // instead of a list.
                    if (response.body().getStatus() == 1) {
                        eventData = response.body().getData();
                        recyclerView.setHasFixedSize(true);
                        // Created only after eventData is set, since the adapter reads that field
                        // instead of holding its own copy.
                        EventFragmentRecyclerAdapter adapter = new EventFragmentRecyclerAdapter();
                        recyclerView.setAdapter(adapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        Progress.stop();
                    } else {
                        Progress.stop();
                        // The application context stays valid even if the fragment has been
                        // detached by the time the reply arrives.
                        Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply has no parsed body, so a fixed message is shown instead of
                    // msg.
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EventResponse> call, Throwable throwable) {
                // Called for any network or conversion failure, not only timeouts; each one shows
                // the same fixed toast.
                Progress.stop();
                Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Binds rows directly from the outer eventData field, so it is attached only after that list
     * has been assigned.
     */
    private class EventFragmentRecyclerAdapter extends RecyclerView.Adapter<EventFragmentRecyclerAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the videorecycleritem layout; the holder maps its video-named views to the
            // event name, date and image.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videorecycleritem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.eventname.setText(eventData.get(position).getName());
            holder.eventdate.setText(eventData.get(position).getDate());
            // Picasso shows the iconevents drawable until the image loads, and keeps it if the
            // load fails.
            Picasso.with(getContext()).load(eventData.get(position).getImage()).placeholder(R.drawable.iconevents).into(holder.eventimage);
        }

        @Override
        public int getItemCount() {
            // The row count follows the current size of the shared list, so replacing eventData
            // needs a new adapter or a notify call.
            return eventData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView eventname;
            TextView eventdate;
            ImageView eventimage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                eventname = itemView.findViewById(R.id.videoname);
                eventdate = itemView.findViewById(R.id.videodate);
                eventimage = itemView.findViewById(R.id.videoimage);
            }
        }
    }
}
