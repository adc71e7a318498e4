/*
 * Shows the inbox: it fetches messages from the server and lists each message with its creation
 * date. onCreateView inflates the layout, starts the progress indicator and enqueues the inbox
 * request. When status is 1, the callback builds the adapter from the returned list. Each outcome
 * of the callback, including failure, stops the indicator. The toolbar title comes from the
 * constructor or, after a recreation, from the saved bundle.
 */
package com.pelrara.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.CommentUpdatedAt;
import com.pelrara.Data.Model.InboxData;
import com.pelrara.Data.Model.InboxResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestFragment extends Fragment {

    /**
     * Toolbar text; kept across recreation under the "title" key.
     */
    String title;
    public TestFragment(){
    }

    /**
     * Only this constructor sets title; the empty one leaves it to onCreate.
     */
    public TestFragment(String title){
        this.title=title;
    }
    /**
     * Set from the response when status is 1 and handed to the adapter as the same list reference.
     */
    List<InboxData> inboxData;
    CommentUpdatedAt commentUpdatedAt;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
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
        View view = inflater.inflate(R.layout.inbox,container,false);
        final RecyclerView recyclerView =view.findViewById(R.id.inboxrecycler);
        // Fixed size tells RecyclerView that adapter changes never resize the list itself, so it
        // can skip full relayouts.
        recyclerView.setHasFixedSize(true);
        Progress.start(getContext(),false);
        // Retrofit runs the call in the background and calls back on the main thread, after
        // onCreateView has returned.
        APIUtils.getAPIService().getinboxmessage().enqueue(new Callback<InboxResponse>() {
            @Override
            public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {
             if (response.isSuccessful()){
                 // Only status 1 fills the list; any other status shows the server's own msg text
                 // as a toast.
                 if (response.body().getStatus()==1){

                     inboxData=response.body().getData();
                  // The guard keeps get(0) away from an empty list; an empty list still gets an
                  // adapter and shows no rows.
                  if (!inboxData.isEmpty()) {
                      Log.d("mytag", inboxData.get(0).getMessage());
                  }
                     inboxrecycleradapter adapter = new inboxrecycleradapter(inboxData);
                     recyclerView.setAdapter(adapter);
                     LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
                     recyclerView.setLayoutManager(layoutManager);
                     Progress.stop();
                 }
                 else {

                     Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                     Progress.stop();
                 }
             } else {
                 Progress.stop();
                 Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
             }
            }

            @Override
            public void onFailure(Call<InboxResponse> call, Throwable throwable) {
                Progress.stop();
                Toast.makeText(PELRARA.applicationContext, "TimeOut", Toast.LENGTH_SHORT).show();
            }
        });
        // The call runs after enqueue, but the callback cannot run before this method returns on
        // the main thread, so the title is in place before any rows appear.
        HomeScreen.setToolbar(title);
        return  view;
    }

   private class inboxrecycleradapter extends RecyclerView.Adapter<inboxrecycleradapter.ViewHolder> {

        List<InboxData> inboxData;

        public inboxrecycleradapter(List<InboxData> inboxData) {
            this.inboxData = inboxData;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent, the row root's XML layout parameters are not applied, and
            // RecyclerView gives the row default parameters.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.inboxrecyclerlist,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Log.d("mytag", inboxData.get(position).getMessage());
            // A TextView whose ellipsize is marquee scrolls its text only while selected, so
            // selecting it here lets long messages scroll.
            holder.message.setSelected(true);
            holder.message.setText(inboxData.get(position).getMessage());
            // getCreatedAt() is shown as returned, with no date formatting here.
            holder.date.setText(inboxData.get(position).getCreatedAt());
        }

        @Override
        public int getItemCount() {
            return inboxData.size();
        }

       public  class ViewHolder extends RecyclerView.ViewHolder {
            TextView message;
            TextView date;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                message =itemView.findViewById(R.id.inbox_message);
                date =itemView.findViewById(R.id.inbox_date);
            }
        }
    }

}
