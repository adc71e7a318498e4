/*
 * Shows four social icons and fetches the list of social links each time its view is built. Each
 * tap opens one entry of that list in a VideoWebviewFragment, which replaces the contents of
 * frame_container and is pushed onto the back stack under "Inner". Entries are picked by fixed
 * position: 0 Facebook, 1 Twitter, 2 YouTube, 3 Instagram. The fragment manager comes from the
 * constructor in normal use, or from getFragmentManager after recreation.
 */
package com.pelrara.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.SocialData;
import com.pelrara.Data.Model.SocialResponse;
import com.pelrara.Data.Remote.APIService;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialMediaFragment extends Fragment {
    String title;
    /**
     * Holds the most recently opened web view screen.
     */
    Fragment fragment;
    /**
     * Stays null until a fetch succeeds. A later failed fetch on the same instance leaves the
     * earlier list in place.
     */
    List<SocialData> socialData;
    FragmentManager fragmentManager;

    public SocialMediaFragment() {

    }

    @SuppressLint("ValidFragment")
    public SocialMediaFragment(String s, FragmentManager fragmentManager) {
        title=s;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.socialmedia, container, false);
        ImageView facebookIcon = (ImageView)view.findViewById(R.id.facebook);
        ImageView twitterIcon = (ImageView)view.findViewById(R.id.twitter);
        ImageView instagramIcon = (ImageView) view.findViewById(R.id.instagram);
        ImageView youtubeIcon = (ImageView) view.findViewById(R.id.youtube);
        HomeScreen. setToolbar(title);

        // The link list is fetched each time the view is created. The icons read it only when
        // tapped, and do nothing while there is none.
        Progress.start(getContext(),false);
        APIService apiService = APIUtils.getAPIService();
        apiService.getsocialdetails().enqueue(new Callback<SocialResponse>() {
            @Override
            public void onResponse(Call<SocialResponse> call, Response<SocialResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus()==1){
                        // The list is stored here, and the icon handlers read it only when tapped.
                        socialData = response.body().getData();
                        Progress.stop();
                    }else{
                        Progress.stop();
                        // A status other than 1 shows the server's message and leaves socialData
                        // as it was.
                        Toast.makeText(PELRARA.applicationContext,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Progress.stop();
                    Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SocialResponse> call, Throwable t) {
                Progress.stop();
                Toast.makeText(PELRARA.applicationContext,"TimeOut",Toast.LENGTH_SHORT).show();
            }
        });

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socialData == null) {
                    return;
                }
                // The server's list order decides which link opens. This handler always reads
                // position 0.
                String URL = socialData.get(0).getSocialLink();
                fragment = new VideoWebviewFragment("Facebook",URL);
                // Because the transaction is on the back stack, pressing back returns here,
                // onCreateView runs again, and the links are fetched afresh.
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Inner").commit();
            }
        });
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socialData == null) {
                    return;
                }
                String URL = socialData.get(1).getSocialLink();
                fragment = new VideoWebviewFragment("Twitter",URL);
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Inner").commit();
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socialData == null) {
                    return;
                }
                // Instagram reads position 3 while YouTube reads position 2, so list order does
                // not follow icon order on screen.
                String URL = socialData.get(3).getSocialLink();
                fragment = new VideoWebviewFragment("Instagram",URL);
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Inner").commit();
            }
        });
        youtubeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socialData == null) {
                    return;
                }
                String URL = socialData.get(2).getSocialLink();
                fragment = new VideoWebviewFragment("Youtube",URL);
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Inner").commit();
            }
        });

        return view;
    }
}
