/*
 * Offers a share button that sends a text message with the app's Android and iOS links through the
 * system share chooser. onCreateView starts a background request for the share text and links and
 * stores the result in shareData. The click handler builds the message from that field, so its
 * content depends on that request having returned first. A failed request is ignored and leaves
 * shareData as it was.
 */
package com.pelrara.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Data.Model.ShareData;
import com.pelrara.Data.Model.ShareResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class shareFragment extends Fragment {
    String title;
    /**
     * Filled by the share request; the click handler reads its text and both links.
     */
    ShareData shareData;
    public shareFragment(String title) {
        this.title =title;
    }

    public shareFragment() {

    }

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
        View view = inflater.inflate(R.layout.shareapp,container,false);
        HomeScreen.setToolbar(title);
        Button share =view.findViewById(R.id.sharebtn);
        APIUtils.getAPIService().getsharedetails().enqueue(new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                if (response.isSuccessful()) {
                    // Any HTTP 2xx response replaces shareData; the body's status is not checked
                    // here.
                    shareData = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable throwable) {

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building the message or starting the chooser is caught and
                // dropped, so a tap made while shareData is still null does nothing visible.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Example App");
                    // For example, with text "Hi", Android link A and iOS link B, the message is
                    // "\nHi\n\nAndroid : A\n\nIOS : B\n".
                    String shareMessage= "\n"+shareData.getText()+"\n\nAndroid : "+shareData.getAndroidLink()+"\n\nIOS : "+shareData.getIosLink()+"\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // createChooser opens the system app picker titled "Share Via" on every tap
                    // rather than using a saved default app.
                    getContext().startActivity(Intent.createChooser(shareIntent, "Share Via"));
                } catch(Exception e) {
                }
            }
        });

        return view;
    }
}
