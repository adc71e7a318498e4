/*
 * Runs the app's main screen, which switches between two layouts. The home layout holds the
 * auto-advancing slider, the full player with its seek bar and animated GIF, and the menu bar. The
 * fragment layout holds the menu's fragments, a header, a compact copy of the player controls and
 * an ad. onCreate finds the views, sends three Retrofit requests (device registration, slider
 * content and the song list) and wires the click, swipe and seek listeners. Playback commands go
 * to the MediaController singleton. NotificationManager observers, added in onResume and removed
 * in onPause and onDestroy, keep the labels, play buttons and seek bar in step with playback
 * through setplaypause, setSongNameandLength and updateseekbar. Static view fields let the static
 * helpers setplaypause, setToolbar and setvideoview reach the views of the most recently created
 * instance.
 */
package com.pelrara.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.Adapter.ViewPagerAdapter;
import com.pelrara.Custom.BufferData;
import com.pelrara.Custom.OnSwipeTouchListener;
import com.pelrara.Custom.Prefs;
import com.pelrara.Custom.Progress;
import com.pelrara.Custom.Utils;
import com.pelrara.PELRARA;
import com.pelrara.Data.Model.AllSongsResponse;
import com.pelrara.Data.Model.HitsinglesData;
import com.pelrara.Data.Model.RegisterResponse;
import com.pelrara.Data.Model.SliderResponse;
import com.pelrara.Data.Model.Slider_Images;
import com.pelrara.Data.Model.Slider_Video;
import com.pelrara.Data.Remote.APIService;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.Fragment.HitSinglesFragment;
import com.pelrara.Fragment.HomeFragment;
import com.pelrara.Fragment.SongContainer;
import com.pelrara.Manager.MediaController;
import com.pelrara.Manager.MusicPlayerService;
import com.pelrara.Manager.MusicPreferance;
import com.pelrara.Manager.NotificationManager;
import com.pelrara.PhoneMedia.PhoneMediaControl;
import com.pelrara.R;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Also serves as the NotificationManager delegate for playback events and as the audio-focus
 * listener registered in onCreate. The View.OnClickListener it implements has an empty onClick, so
 * every view gets its own anonymous listener instead.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener, NotificationManager.NotificationCenterDelegate, AudioManager.OnAudioFocusChangeListener {

    /**
     * Request code sent with the phone-state permission request made from CheckPermission.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 121;

    /**
     * These views are static so that static methods such as setToolbar and setvideoview can reach
     * them without an instance. Each onCreate overwrites them, so they always refer to the latest
     * activity's layout.
     */
    static ViewPager slider;
    List<Slider_Images> sliderImages;
    List<HitsinglesData> sliderAudios;
    List<Slider_Video> sliderVideos;
    static FrameLayout frameLayout;
    static ImageView headerimg;
    static LinearLayout firstlayout, secondlayout;
    static LinearLayout lt_menubarbg, lt_header;
    LinearLayout lt_mbhitsingles, lt_mbfeaturedj, lt_mballmixes, lt_mbmyplaylist, lt_mbmore;
    ImageView backbtn, musicbtn;
    static TextView headertext;
    APIService apiService;
    Fragment fragment;
    /**
     * Fetched when the field is initialised. Every menu transaction, every back-stack check in
     * onBackPressed and the slider adapter all use this one manager.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    int songposition = 0;
    private String token;
    private int menubarcheck = 0;

    /**
     * Names without the 1 suffix belong to the full player on the home layout. Names with the
     * suffix belong to the compact player, which is shown with the fragment screen by
     * setScreen(1). Every label and button update writes both copies so the two players match.
     */
    static TextView nowplaying, length, nowplaying1, length1;
    static ImageView playbtn, playbtn1;
    ImageView repeatbtn, previousbtn, nextbtn, shufflebtn,
            shufflebtn1, nextbtn1, previousbtn1, repeatbtn1;
    static LinearLayout lt_musicplayer1, lt_musicdetails1, lt_playercontroller1;
    LinearLayout lt_musicplayer, lt_musicdetails, lt_playercontroller, homecontainer;
    SeekBar seekBar;
    /**
     * Shared by setplaypause, which starts the GIF while audio plays and pauses it when audio is
     * paused, so the animation reflects playback state.
     */
    static GifImageView musicgif;
    static GifDrawable drawable;

    /**
     * Guarded by progressTimerSync inside stopProgressTimer, so cancelling and clearing it happen
     * as one step.
     */
    private Timer progressTimer = null;
    /**
     * Drives the slider auto-advance. It is created only after a successful slider response and is
     * cancelled in onDestroy.
     */
    private Timer timer;
    private static final Object progressTimerSync = new Object();
    /**
     * Set to this activity in onCreate. showMessageOKCancel builds its dialog from it, and
     * onDestroy passes it to the player cleanup.
     */
    static Context context;
    /**
     * Built at construction time, so PELRARA.applicationContext must already be set before this
     * activity is instantiated.
     */
    private Intent intent = new Intent(PELRARA.applicationContext, MusicPlayerService.class);
    private PhoneStateListener phoneStateListener;
    private RemoteControlClient remoteControlClient;
    private int progressValue = 0;
    private AudioManager audioManager;
    private AlertDialog dialog;
    static AdView adview;
    /**
     * The first song of the last non-empty song list. The play buttons start from it when nothing
     * is loaded yet. It stays null until getallsongs answers.
     */
    public HitsinglesData current;
    private HitsinglesData songDetail = null;
    private String song;
    private boolean isFragmentLoaded = false;
    /**
     * Replaced wholesale by the getallsongs response, never appended to. The play buttons pass it
     * to setmusicplaylist as the playlist.
     */
    static List<HitsinglesData> allSongsData = new ArrayList<>();
    private TextView tv_current_duration_bottom, tv_current_duration_bottom1;
    static int videocheck;
    /**
     * Separate from the local mp variables in onAudioFocusChange, which come from BufferData.
     */
    static MediaPlayer mp = new MediaPlayer();


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its configured fonts to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);

        // Must be set before CheckPermission runs, because showMessageOKCancel builds its dialog
        // from this static field.
        context = this;

        //Device Token
        token = FirebaseInstanceId.getInstance().getToken();
        // Subscribes the device to a messaging topic, so messages published to that topic are
        // delivered to it.
        FirebaseMessaging.getInstance().subscribeToTopic("dj_chespi");
        Log.d("mytag", "Refreshed token received");

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        // A loss of audio focus pauses the player and a gain resumes it (onAudioFocusChange).
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // ANDROID_ID serves as this device's user id. It is saved as user_id, which registeruser
        // reads back below, and it is passed straight to getallsongs.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("android_id", android_id);

        Prefs.getPrefInstance().setValue(getApplicationContext(),"user_id", android_id);

        //PHONE STATE PERMISSION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requestPermissions needs API 23. addPermission checks SDK >= M itself, so on KitKat
            // to Lollipop nothing is added and CheckPermission returns without prompting.
            CheckPermission();
        }

        // The home layout is visible at start and the fragment layout is hidden, which matches
        // what setScreen(0) produces.
        firstlayout = (LinearLayout) findViewById(R.id.firstlayout);
        firstlayout.setVisibility(View.VISIBLE);
        secondlayout = (LinearLayout) findViewById(R.id.secondlayout);
        secondlayout.setVisibility(View.GONE);
        homecontainer = (LinearLayout) findViewById(R.id.homescreencontainer);
        tv_current_duration_bottom = (TextView) findViewById(R.id.tv_current_duration_bottom);

        lt_menubarbg = (LinearLayout) findViewById(R.id.menubarbglayout);

        lt_mbhitsingles = (LinearLayout) findViewById(R.id.menubarhitsingleslayout);
        lt_mbfeaturedj = (LinearLayout) findViewById(R.id.menubarfeaturedjlayout);
        lt_mballmixes = (LinearLayout) findViewById(R.id.menubarallmixeslayout);
        lt_mbmyplaylist = (LinearLayout) findViewById(R.id.menubarmyplalistlayout);
        lt_mbmore = (LinearLayout) findViewById(R.id.menubarmorelayout);

        lt_header = (LinearLayout) findViewById(R.id.header);
        // The header stays hidden on the home layout. setToolbar and setvideoview show it when
        // content opens.
        lt_header.setVisibility(View.GONE);
        backbtn = (ImageView) findViewById(R.id.back);
        headerimg = (ImageView) findViewById(R.id.headerimg);
        musicbtn = (ImageView) findViewById(R.id.music);
        headertext = (TextView) findViewById(R.id.headertext);

        slider = (ViewPager) findViewById(R.id.slider);
        frameLayout = (FrameLayout) findViewById(R.id.frame_container);

        // The fragment container stays hidden until a menu item, a swipe or setvideoview switches
        // to the fragment screen.
        frameLayout.setVisibility(View.GONE);

        lt_musicplayer = (LinearLayout) findViewById(R.id.musicplayercontainerlayout);
        lt_musicplayer1 = (LinearLayout) findViewById(R.id.musicplayercontainerlayout1);
        lt_musicdetails = (LinearLayout) findViewById(R.id.musicdetailslayout);
        lt_musicdetails1 = (LinearLayout) findViewById(R.id.musicdetailslayout1);
        lt_playercontroller = (LinearLayout) findViewById(R.id.controlcontainerlayout);
        lt_playercontroller1 = (LinearLayout) findViewById(R.id.controlcontainerlayout1);
        // The compact player belongs only to the fragment screen. setScreen(1) shows it and
        // setScreen(0) hides it again.
        lt_musicplayer1.setVisibility(View.GONE);
        lt_musicdetails1.setVisibility(View.GONE);
        lt_playercontroller1.setVisibility(View.GONE);

        nowplaying = (TextView) findViewById(R.id.nowplayingtext);
        nowplaying1 = (TextView) findViewById(R.id.nowplayingtext1);
        length = (TextView) findViewById(R.id.lengthtext);
        length1 = (TextView) findViewById(R.id.lengthtext1);
        repeatbtn = (ImageView) findViewById(R.id.repeat);
        repeatbtn1 = (ImageView) findViewById(R.id.repeat1);
        previousbtn = (ImageView) findViewById(R.id.previous);
        previousbtn1 = (ImageView) findViewById(R.id.previous1);
        previousbtn.setSelected(false);
        previousbtn.setSelected(false);
        playbtn = (ImageView) findViewById(R.id.play);
        // An unselected play button shows the paused look. setplaypause selects both buttons while
        // audio is playing.
        playbtn.setSelected(false);
        playbtn1 = (ImageView) findViewById(R.id.play1);
        playbtn1.setSelected(false);
        nextbtn = (ImageView) findViewById(R.id.next);
        shufflebtn = (ImageView) findViewById(R.id.shuffle);
        nextbtn1 = (ImageView) findViewById(R.id.next1);
        shufflebtn1 = (ImageView) findViewById(R.id.shuffle1);
        String repeat = Prefs.getPrefInstance().getValue(this, "repeat", "");
        String shuffle = Prefs.getPrefInstance().getValue(this, "shuffle", "");
        // Any value other than "1", including the empty default, means off. onDestroy removes these
        // keys, so a fresh onCreate always starts with repeat and shuffle off.
        if (repeat.equals("1")) {
            repeatbtn.setSelected(true);
            repeatbtn1.setSelected(true);
        } else {
            repeatbtn.setSelected(false);
            repeatbtn1.setSelected(false);
        }
        if (shuffle.equals("1")) {
            shufflebtn.setSelected(true);
            shufflebtn1.setSelected(true);
        } else {
            shufflebtn.setSelected(false);
            shufflebtn1.setSelected(false);
        }

        seekBar = (SeekBar) findViewById(R.id.seek);
        // Registers the seek bar with the BufferData singleton so that code holding that singleton
        // can reach this bar.
        BufferData.getInstance().setSb_progress(seekBar);
        musicgif = (GifImageView) findViewById(R.id.musicgif);
        // The cast requires the GIF view's drawable to be a GifDrawable. The animation is stopped
        // at once so it runs only while audio plays.
        drawable = (GifDrawable) musicgif.getDrawable();
        drawable.stop();

        // The ad is requested now but stays hidden on the home layout. setScreen(1) makes it
        // visible on the fragment screen.
        adview = (AdView) findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adview.loadAd(adRequest);
        adview.setVisibility(View.GONE);

        apiService = APIUtils.getAPIService();

        // Opens the progress indicator before the requests start. It is closed by the getallsongs
        // response or by the slider or song-list failure callbacks, not by the registration
        // callbacks.
        Progress.start(this, false);

        // Registers the device using the user_id just stored, the messaging token and the platform
        // string. A status of 1 only leads to a log line. Nothing else in the screen depends on
        // this answer.
        apiService.registeruser(Prefs.getPrefInstance().getValue(HomeScreen.this,"user_id",""),FirebaseInstanceId.getInstance().getToken(),"android").enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.isSuccessful()){
                    if(response.body().getStatus() == 1){
                        Log.d("mytag",response.body().getMsg() +" :: "+ response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A registration failure only shows a toast and leaves the progress indicator to
                // the other callbacks.
                Toast.makeText(HomeScreen.this, "TimeOut", Toast.LENGTH_SHORT).show();
            }
        });

      apiService.getsliderdetails().enqueue(new Callback<SliderResponse>() {
          @Override
          public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
              if (response.isSuccessful()){
                  // Status 1 marks usable data. The image, audio and video lists all go to one
                  // ViewPagerAdapter, which also gets the fragment manager so slider items can
                  // open fragments.
                  if(response.body().getStatus() == 1){
                      sliderImages = response.body().getData();
                      sliderAudios = response.body().getAudio();
                      sliderVideos = response.body().getVideo();
                      ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(HomeScreen.this, sliderImages, sliderAudios, sliderVideos,fragmentManager);
                      slider.setAdapter(viewPagerAdapter);
                      timer = new Timer();
                      // The first slide change happens 2 s after the slider data arrives, then one
                      // every 4 s. onDestroy cancels the Timer.
                      timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 4000);
                  }
              }
          }

          @Override
          public void onFailure(Call<SliderResponse> call, Throwable t) {
              Progress.stop();
              Toast.makeText(HomeScreen.this, "TimeOut", Toast.LENGTH_SHORT).show();
          }
      });

      // Sends the raw ANDROID_ID instead of reading user_id back from Prefs. Both carry the same
      // value set earlier in onCreate.
      apiService.getallsongs(android_id).enqueue(new Callback<AllSongsResponse>() {
          @Override
          public void onResponse(Call<AllSongsResponse> call, Response<AllSongsResponse> response) {
              // current is always the first song of the latest status-1 getallsongs response that
              // holds songs. Both current and allSongsData are filled only here, so the play buttons
              // depend on this response having arrived.
              if (response.isSuccessful() && response.body().getStatus() == 1 && !response.body().getData().isEmpty()) {
                  allSongsData = response.body().getData();
                  current = allSongsData.get(0);
                  for (int i=0; i<allSongsData.size(); i++){
                      Log.d("mytag", "Song : " + allSongsData.get(i).getSongName() + ", Time : " + allSongsData.get(i).getSongTime());
                  }
              }
              // Together with the failure branches, this closes the progress dialog opened before
              // the requests. A successful slider response leaves it to this call.
              Progress.stop();
          }

          @Override
          public void onFailure(Call<AllSongsResponse> call, Throwable t) {
              Progress.stop();
              Toast.makeText(HomeScreen.this, "TimeOut", Toast.LENGTH_SHORT).show();
          }
      });

        lt_menubarbg.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeBottom() {
                // The swipe acts only when the back stack holds entries, so there is fragment
                // content to show. With an empty stack a downward swipe does nothing.
                if (fragmentManager.getBackStackEntryCount() != 0) {
                    secondlayout.setVisibility(View.VISIBLE);
                    // Both layouts slide together over 300 ms: the fragment layout drops in from
                    // 2000 px above while the home layout moves 2000 px down. Hardware layers are
                    // enabled during the animation and removed at the end.
                    ViewAnimator
                            .animate(secondlayout)
                            .duration(300)
                            .translationY(-2000f, 0)
                            .andAnimate(firstlayout).duration(300)
                            .translationY(0, 2000f).onStart(new AnimationListener.Start() {

                        @Override
                        public void onStart() {
                            secondlayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            firstlayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                        }
                    }).onStop(new AnimationListener.Stop() {

                        @Override
                        public void onStop() {
                            secondlayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            firstlayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            firstlayout.setVisibility(View.GONE);
                            lt_menubarbg.setVisibility(View.GONE);
                            lt_header.setVisibility(View.VISIBLE);
                            // After the animation, setScreen(1) fixes every visibility. The home
                            // layout is then animated back to translation 0 while hidden, so it is
                            // not left 2000 px off when it is shown again.
                            setScreen(1);
                            ViewAnimator
                                    .animate(firstlayout)
                                    .duration(300)
                                    .translationY(-2000f, 0).start();
                        }
                    }).start();
                }


            }
        });

        lt_playercontroller1.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeTop() {
                // Made visible before the check so it can slide in. Note that this happens even
                // when the slider is already visible and no animation follows.
                firstlayout.setVisibility(View.VISIBLE);
                // The slider is hidden exactly while the fragment screen is showing, so this
                // limits the upward swipe to that screen.
                if (slider.getVisibility() == View.GONE) {

                    ViewAnimator
                            .animate(firstlayout)
                            .duration(300)
                            .translationY(2000f, 0)
                            .andAnimate(secondlayout).duration(300)
                            .translationY(0, -2000f).onStart(new AnimationListener.Start() {

                        @Override
                        public void onStart() {
                            secondlayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            firstlayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                        }
                    }).onStop(new AnimationListener.Stop() {

                        @Override
                        public void onStop() {
                            firstlayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            secondlayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            secondlayout.setVisibility(View.GONE);
                            // setScreen(0) restores the home layout. The fragment layout is then
                            // reset to translation 0 so a later downward swipe starts from a clean
                            // position.
                            setScreen(0);
                            ViewAnimator
                                    .animate(secondlayout)
                                    .duration(300)
                                    .translationY(2000f, 0).start();
                        }
                    }).start();
                }
            }
        });

        lt_mbmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are removed directly first. Each fragment is then removed in its own
                // committed transaction, so no earlier screen is left under the new HomeFragment.
                frameLayout.removeAllViews();
                FragmentManager manager = getSupportFragmentManager();

                for (Fragment frag : manager.getFragments()) {
                    if (frag != null) {
                        manager.beginTransaction().remove(frag).commit();
                    }
                }
                setScreen(1);
                lt_header.setTag("Outer");
                fragment = new HomeFragment(fragmentManager, "More", HomeScreen.this);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.frame_container, fragment);
                // Both the pop and the commit are queued, and the pop is queued first. The back
                // stack is therefore empty when the new fragment, which is not added to the stack,
                // takes the container. After that, back returns to the home layout.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, where a plain commit would throw.
                ft.commitAllowingStateLoss();
            }
        });

        lt_mbhitsingles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                setScreen(1);
                menubarcheck = 1;
                lt_header.setTag("Outer");
                // Added under the tag HitSinglesFragment. newSongLoaded finds it by container id
                // and forwards song URLs to it only while it is the fragment shown.
                fragment = new HitSinglesFragment("Hit Singles");
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.frame_container, fragment, "HitSinglesFragment");
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.commitAllowingStateLoss();
            }
        });

        lt_mbmyplaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                setScreen(1);
                lt_header.setTag("Outer");
                // Unlike the More item, this item and the remaining menu items do not remove
                // earlier fragments first. They only clear the container's views and the back
                // stack before adding.
                fragment = new SongContainer("My Playlist", fragmentManager);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.frame_container, fragment);
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.commitAllowingStateLoss();
            }
        });

        lt_mballmixes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                setScreen(1);
                lt_header.setTag("Outer");
                fragment = new HomeFragment(fragmentManager, "All Mixes", HomeScreen.this);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.frame_container, fragment);
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.commitAllowingStateLoss();
            }
        });

        lt_mbfeaturedj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                setScreen(1);
                lt_header.setTag("Outer");
                fragment = new SongContainer("Featured DJs", fragmentManager);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.frame_container, fragment);
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.commitAllowingStateLoss();
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back arrow follows the same path as the system back key.
                onBackPressed();
            }
        });

        musicbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the home layout by removing the container's views. No fragment
                // transaction runs, so fragments and the back stack are left as they are.
                frameLayout.removeAllViews();
                setScreen(0);
            }
        });

        repeatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches flip both repeat buttons, so the pair stays in step. The stored
                // value records the new state: 1 for on and 0 for off.
                if (repeatbtn.isSelected()) {
                    repeatbtn.setSelected(!repeatbtn.isSelected());
                    repeatbtn1.setSelected(!repeatbtn1.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "repeat", "0");
                } else {
                    repeatbtn.setSelected(!repeatbtn.isSelected());
                    repeatbtn1.setSelected(!repeatbtn1.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "repeat", "1");
                }
            }
        });
        repeatbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repeatbtn1.isSelected()) {
                    repeatbtn1.setSelected(!repeatbtn1.isSelected());
                    repeatbtn.setSelected(!repeatbtn.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "repeat", "0");
                } else {
                    repeatbtn1.setSelected(!repeatbtn1.isSelected());
                    repeatbtn.setSelected(!repeatbtn.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "repeat", "1");
                }
            }
        });
        previousbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when MediaController already has a song. With nothing loaded the press
                // is only logged.
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    Progress.start(HomeScreen.this, false);
                    Handler handler = new Handler();
                    // Waits 400 ms behind the progress indicator before moving to the previous
                    // song, then refreshes the labels and seek bar from MediaController's current
                    // song.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MediaController.getInstance().playPreviousSong();
                            setSongNameandLength(MediaController.getInstance().getPlayingSongDetail());
                            // With both play buttons unselected, the first block selects both and
                            // starts the GIF, and the second block is skipped. With both already
                            // selected, neither block runs. Either way the pair ends up showing
                            // playback.
                            if (!playbtn.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            if (!playbtn1.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            Progress.stop();
                        }
                    }, 400);
                    Log.d("mytag", "ageygay");
                } else {
                    Log.d("mytag", "elsemegaya");
                }
            }
        });
        previousbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    Progress.start(HomeScreen.this, false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MediaController.getInstance().playPreviousSong();
                            setSongNameandLength(MediaController.getInstance().getPlayingSongDetail());
                            if (!playbtn.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            if (!playbtn1.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            Progress.stop();
                        }
                    }, 400);
                    Log.d("mytag", "ageygay");
                } else {
                    Log.d("mytag", "elsemegaya");
                }
            }
        });

        playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    Log.d("mytag", "song detail not null");
                    // With a song loaded, the button toggles playback: paused audio resumes and
                    // playing audio pauses. setplaypause then reads the new state from
                    // MediaController to update both buttons and the GIF.
                    if (MediaController.getInstance().isAudioPaused()) {
                        Log.d("mytag", "ISAUDIOPAUSE");
                        MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                        setplaypause();
                    } else {
                        MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                        setplaypause();
                    }
                } else {
                    Log.d("mytag", "song detail null");
                    Progress.start(HomeScreen.this, false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after a 3 s delay. It loads allSongsData as the playlist
                            // starting at current; until the getallsongs response has set both,
                            // nothing is played.
                            setmusicplaylist(allSongsData, current);
                            Progress.stop();
                        }
                    }, 3000);
                }
            }
        });
        playbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    Log.d("mytag", "song detail not null");
                    if (MediaController.getInstance().isAudioPaused()) {
                        Log.d("mytag", "ISAUDIOPAUSE");
                        MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                        setplaypause();
                    } else {
                        MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                        setplaypause();
                    }
                } else {
                    Log.d("mytag", "song detail null");
                    // Same path as the full player's play button: toggle when a song is loaded,
                    // otherwise wait 3 s and start allSongsData from current.
                    Progress.start(HomeScreen.this, false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setmusicplaylist(allSongsData, current);
                            Progress.stop();
                        }
                    }, 3000);
                }
            }
        });
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the previous button, but MediaController advances to the next song,
                // and the delay before acting is 3000 ms instead of 400 ms.
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    Progress.start(HomeScreen.this, false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MediaController.getInstance().playNextSong();
                            setSongNameandLength(MediaController.getInstance().getPlayingSongDetail());
                            if (!playbtn.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            if (!playbtn1.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            Progress.stop();
                        }
                    }, 3000);
                    Log.d("mytag", "ageygay");
                } else {
                    Log.d("mytag", "elsemegaya");
                }
            }
        });
        nextbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy of the full player's next handler, wired to the compact player's button.
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    Progress.start(HomeScreen.this, false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MediaController.getInstance().playNextSong();
                            setSongNameandLength(MediaController.getInstance().getPlayingSongDetail());
                            if (!playbtn.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            if (!playbtn1.isSelected()) {
                                playbtn1.setSelected(!playbtn1.isSelected());
                                playbtn.setSelected(!playbtn.isSelected());
                                if (!drawable.isPlaying()) {
                                    drawable.start();
                                }
                            }
                            Progress.stop();
                        }
                    }, 3000);
                    Log.d("mytag", "ageygay");
                } else {
                    Log.d("mytag", "elsemegaya");
                }
            }
        });
        shufflebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles both shuffle buttons together and stores 1 for on or 0 for off, as the
                // repeat buttons do.
                if (shufflebtn.isSelected()) {
                    shufflebtn.setSelected(!shufflebtn.isSelected());
                    shufflebtn1.setSelected(!shufflebtn1.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "shuffle", "0");
                } else {
                    shufflebtn.setSelected(!shufflebtn.isSelected());
                    shufflebtn1.setSelected(!shufflebtn1.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "shuffle", "1");
                }
            }
        });
        shufflebtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads shufflebtn instead of shufflebtn1. The two are always flipped together, so
                // the result is the same.
                if (shufflebtn.isSelected()) {
                    shufflebtn.setSelected(!shufflebtn.isSelected());
                    shufflebtn1.setSelected(!shufflebtn1.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "shuffle", "0");
                } else {
                    shufflebtn.setSelected(!shufflebtn.isSelected());
                    shufflebtn1.setSelected(!shufflebtn1.isSelected());
                    Prefs.getPrefInstance().setValue(HomeScreen.this, "shuffle", "1");
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            // Seeks only when the user releases the thumb, not on every progress change during the
            // drag.
            @Override
            public void onStopTrackingTouch(SeekBar s) {
                Log.d("SeeeBR", "===s=>" + s + "=");
                int progress = s.getProgress();
                // Progress is passed as a fraction of 100. With a 0–100 range, 37 becomes 0.37.
                // This is the same scale updateseekbar uses when it multiplies audioProgress by
                // 100.
                MediaController.getInstance().seekToProgress(MediaController.getInstance().getPlayingSongDetail(), (float) progress / 100);
            }
        });

        // Every callback only calls the default behaviour, and two of them also write a log line.
        // Visibility of the ad is handled by setScreen, setvideoview and onBackPressed.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("mytag", "adview fail to load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("mytag", "ad loaded");
            }
        });
    }

    /**
     * Fired on the Timer's background thread. Paging is posted to the UI thread because the
     * ViewPager may only be changed from there.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {

                    // Cycles the pages 0, 1, 2, 3, 4 and then back to 0. Any other current index
                    // also jumps back to 0.
                    if (slider.getCurrentItem() == 0) {
                        slider.setCurrentItem(1);
                    } else if (slider.getCurrentItem() == 1) {
                        slider.setCurrentItem(2);
                    } else if (slider.getCurrentItem() == 2) {
                        slider.setCurrentItem(3);
                    } else if (slider.getCurrentItem() == 3) {
                        slider.setCurrentItem(4);
                    } else if (slider.getCurrentItem() == 4) {
                        slider.setCurrentItem(0);
                    }else{
                        slider.setCurrentItem(0);
                    }


                }

            });
        }

    }

    /**
     * Cancels and clears the progress timer under progressTimerSync, so two callers cannot cancel
     * the same timer at once or see a half-cleared field. It does nothing when no timer exists.
     */
    private void stopProgressTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void CheckPermission() {

        List<String> permissionsNeeded = new ArrayList<>();

        final List<String> permissionsList = new ArrayList<>();
        // addPermission puts READ_PHONE_STATE in permissionsList whenever it is not granted. It
        // returns false, which adds Phone to permissionsNeeded, only when no rationale should be
        // shown.
        if (!addPermission(permissionsList, android.Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone");

        if (permissionsList.size() > 0) {
            // When permissionsNeeded is filled, a dialog naming the items (here "You need to grant
            // access to Phone") asks first, and only OK sends the request. When the rationale case
            // applies, permissionsNeeded is empty and the request goes out at once.
            if (permissionsNeeded.size() > 0) {

                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }

    }

    /**
     * Builds the dialog from the static context. OK runs the given listener, while Cancel only
     * closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * On API 23 and later, an ungranted permission is always added to the list. The method returns
     * false only when it is ungranted and shouldShowRequestPermissionRationale is false. A granted
     * permission, or any permission on earlier APIs, returns true and adds nothing.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * A null start song returns at once. This is why the play buttons do nothing before the song
     * list arrives. Otherwise the whole list becomes the playlist starting at that song, with the
     * SonLoadFor.All ordinal and -1 as the other two setPlaylist arguments. The buttons and labels
     * are then refreshed from the song MediaController reports.
     */
    public void setmusicplaylist(List<HitsinglesData> song, HitsinglesData songs) {
        if (songs == null) {
            return;
        }
        MediaController.getInstance().setPlaylist(song, songs, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
        setplaypause();
        Log.d("mytag", songs.getSongName());
        setSongNameandLength(MediaController.getInstance().getPlayingSongDetail());
    }

    /**
     * Writes the title and time to both players, then refreshes the seek bar and elapsed-time text
     * from the same song object.
     */
    public void setSongNameandLength(HitsinglesData songs) {
        nowplaying.setText(songs.getSongName());
        length.setText(songs.getSongTime());
        nowplaying1.setText(songs.getSongName());
        length1.setText(songs.getSongTime());
        updateseekbar(songs);
    }

    /**
     * Does nothing until onCreate has found the seek bar.
     */
    public void updateseekbar(HitsinglesData songs) {

        if (seekBar != null) {
            // audioProgress is a fraction scaled to 0–100 and truncated by the int cast. For
            // example, 0.456 becomes 45.
            progressValue = (int) (songs.audioProgress * 100);
            seekBar.setProgress(progressValue);

            // Splits the elapsed seconds into hours, minutes and seconds. For 3725 s: 3725/3600 =
            // 1 hour, (3725 % 3600)/60 = 125/60 = 2 minutes, 3725 % 60 = 5 seconds, giving
            // 01:02:05.
            int hours = songs.audioProgressSec / 3600;
            int minutes = (songs.audioProgressSec % 3600) / 60;
            int seconds = songs.audioProgressSec % 60;
            String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            tv_current_duration_bottom.setText(timeString);
        }
    }

    /**
     * Static so that code outside an instance can call it. It changes nothing when no song is
     * loaded, and otherwise sets both play buttons and the GIF from MediaController's paused flag.
     */
    public static void setplaypause() {
        if (MediaController.getInstance().getPlayingSongDetail() != null) {
            if (MediaController.getInstance().isAudioPaused()) {
                playbtn.setSelected(false);
                playbtn1.setSelected(false);
                drawable.pause();
            } else {
                playbtn.setSelected(true);
                playbtn1.setSelected(true);
                drawable.start();
            }
        }
    }

    public static void setToolbar(String text) {
        // The == test compares references, so only a string that is the same object as the literal
        // takes this branch and shows the header image. Every other argument is shown as header
        // text. Both branches hide the menu bar and show the header.
        if (text == "") {
            headertext.setVisibility(View.GONE);
            headerimg.setVisibility(View.VISIBLE);
            lt_menubarbg.setVisibility(View.GONE);
            lt_header.setVisibility(View.VISIBLE);
        } else {
            headertext.setVisibility(View.VISIBLE);
            headertext.setText(text);
            headertext.setSelected(true);
            headerimg.setVisibility(View.GONE);
            lt_menubarbg.setVisibility(View.GONE);
            lt_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1 selects the fragment screen and any other value selects the home screen. Only the home
     * branch touches the menu bar and header, hiding the header and showing the menu bar.
     */
    public void setScreen(int i) {
        if (i == 1) {
            firstlayout.setVisibility(View.GONE);
            secondlayout.setVisibility(View.VISIBLE);
            slider.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            lt_musicplayer1.setVisibility(View.VISIBLE);
            lt_musicdetails1.setVisibility(View.VISIBLE);
            lt_playercontroller1.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            musicgif.setVisibility(View.GONE);
            adview.setVisibility(View.VISIBLE);

        } else {
            lt_menubarbg.setVisibility(View.VISIBLE);
            lt_header.setVisibility(View.GONE);
            firstlayout.setVisibility(View.VISIBLE);
            secondlayout.setVisibility(View.GONE);
            slider.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            lt_musicplayer1.setVisibility(View.GONE);
            lt_musicdetails1.setVisibility(View.GONE);
            lt_playercontroller1.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            musicgif.setVisibility(View.VISIBLE);
            adview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With fragment content showing, back first makes sure the ad is visible again, since
        // setvideoview can hide it.
        if (frameLayout.getVisibility() == View.VISIBLE) {
            Log.d("mytag", fragmentManager.getFragments().get(0).getActivity() + "=====>>>>");
            if (adview.getVisibility() == View.GONE){
                adview.setVisibility(View.VISIBLE);
            }
            // The home screen comes back when the header shows its image (setToolbar with the
            // empty literal) or when the back stack is empty. Otherwise the top back-stack entry
            // is popped.
            if (headerimg.getVisibility() == View.VISIBLE) {
                frameLayout.removeAllViews();
                setScreen(0);
            }else if (fragmentManager.getBackStackEntryCount() == 0) {
                frameLayout.removeAllViews();
                setScreen(0);
            }
            else if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
            else {
                super.onBackPressed();
            }
        } else if (slider.getVisibility() == (View.VISIBLE)) {
            new AlertDialog
                    .Builder(HomeScreen.this)
                    .setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setMessage("Are you sure you want to Exit?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", null).show();

        }

    }

    @Override
    public void onClick(View v) {
    }

    public static void setvideoview() {
        Log.d("mytag", "---->>>>> video view set");
        // From the home layout, switches straight to the fragment screen with a Videos header.
        // This sets each view itself instead of calling setScreen(1), which a static method cannot
        // call, so the seek bar and ad keep their current visibility.
        if (slider.getVisibility() == View.VISIBLE) {
            slider.setVisibility(View.GONE);
            lt_menubarbg.setVisibility(View.GONE);
            musicgif.setVisibility(View.GONE);
            firstlayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            secondlayout.setVisibility(View.VISIBLE);
            lt_header.setVisibility(View.VISIBLE);
            setToolbar("Videos");
            lt_musicplayer1.setVisibility(View.VISIBLE);
            lt_musicdetails1.setVisibility(View.VISIBLE);
            lt_playercontroller1.setVisibility(View.VISIBLE);
        }else if(adview.getVisibility() == View.VISIBLE){
            adview.setVisibility(View.GONE);
        }

    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Start, play-state and reset events refresh the buttons, labels and seek bar. Progress
        // events refresh only the seek bar, which keeps the frequent updates light.
        if (id == NotificationManager.audioDidStarted || id == NotificationManager.audioPlayStateChanged || id == NotificationManager.audioDidReset) {
            setplaypause();
            setSongNameandLength(MediaController.getInstance().getPlayingSongDetail());
        } else if (id == NotificationManager.audioProgressDidChanged) {
            updateseekbar(MediaController.getInstance().getPlayingSongDetail());
        }
    }

    @Override
    public void newSongLoaded(Object... args) {
        // args[0] must be a HitsinglesData; any other type throws on the cast. The URL is
        // forwarded only while the fragment in the container is a HitSinglesFragment.
        songDetail = (HitsinglesData) args[0];
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);

        if (fragment instanceof HitSinglesFragment) {
            Utils.getInstance().d("url" + songDetail.getSongUrl());
            ((HitSinglesFragment) fragment).onLoadSong(songDetail.getSongUrl());
        }
        Log.d("mytag", "===>>>>>> new song");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when the slider request never succeeded, hence the check.
        if (timer != null) {
            timer.cancel();
        }
        // Removing the key and then writing an empty value leaves now_playing present but empty.
        // Shuffle and repeat are removed outright, so the next onCreate starts with both off.
        Prefs.getPrefInstance().remove(this, "now_playing");
        Prefs.getPrefInstance().remove(this, "shuffle");
        Prefs.getPrefInstance().remove(this, "repeat");
        Prefs.getPrefInstance().setValue(this, "now_playing", "");
        removeObserver();
        // stopService returns true only when the service was running. Only in that case is the
        // player cleaned up, the saved last song and both playlists cleared, and the seek bar
        // reset to 0.
        if (PELRARA.applicationContext.stopService(intent)) {
            if (MediaController.getInstance().isAudioPaused()) {
                MediaController.getInstance().cleanupPlayer(context, true, true);
                MusicPreferance.playingSongDetail = null;
                MusicPreferance.saveLastSong(context, null);
                MusicPreferance.playlist.clear();
                MusicPreferance.shuffledPlaylist.clear();
                seekBar.setProgress(0);

                seekBar.clearFocus();
            } else {
                MediaController.getInstance().cleanupPlayer(context, true, true);
                MusicPreferance.playingSongDetail = null;
                MusicPreferance.saveLastSong(context, null);
                MusicPreferance.playlist.clear();
                MusicPreferance.shuffledPlaylist.clear();
                seekBar.setProgress(0);

                seekBar.clearFocus();
            }
        }

        // The remote-control client is unregistered and audio focus abandoned only when a client
        // is set. Its metadata is cleared before it is unregistered.
        if (remoteControlClient != null) {
            RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
            metadataEditor.clear();
            metadataEditor.apply();

            audioManager.unregisterRemoteControlClient(remoteControlClient);
            audioManager.abandonAudioFocus(this);
        }

        // Stops phone-state callbacks. Any exception here is logged and not thrown, so the rest of
        // onDestroy still runs.
        try {
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            Log.e("tmessages", e.toString());
        }

        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioPlayStateChanged);
        Log.d("OnDestory", "Call");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("mytag", "pause");
        // Clears now_playing every time the activity leaves the foreground; shuffle and repeat
        // stay until onDestroy.
        Prefs.getPrefInstance().remove(this, "now_playing");
        Prefs.getPrefInstance().setValue(this, "now_playing", "");
        removeObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addObserver();
        loadAlreadyPlayng();
    }

    /**
     * Restores the player UI after a resume, but only when MediaController reports audio as not
     * paused and a last song was saved. A paused or empty player leaves the views as they are.
     */
    private void loadAlreadyPlayng() {
        boolean isPlaying = !MediaController.getInstance().isAudioPaused();
        HitsinglesData songDetail = MusicPreferance.getLastSong(getApplicationContext());
        if (songDetail != null && isPlaying) {

            setplaypause();
            setSongNameandLength(songDetail);
            updateseekbar(songDetail);
        }
    }

    private int TAG_Observer;

    /**
     * A fresh observer tag is taken on every resume. The five playback notifications registered
     * here are removed again in onPause, so callbacks reach this activity only while it is in the
     * foreground.
     */
    private void addObserver() {
        TAG_Observer = MediaController.getInstance().generateObserverTag();

        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.newaudioloaded);
    }

    private void removeObserver() {
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.newaudioloaded);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // hide the keyboard when a touch lands outside the focused EditText
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Converts the raw screen point into the field's parent coordinates so it can be
            // compared with getLeft and getTop. For example, with the field at screen x 100 and
            // left 20, a touch at raw x 90 gives x = 10, which is less than 20, so the touch is
            // outside.
            float x = event.getRawX() + v.getLeft() - location[0];
            float y = event.getRawY() + v.getTop() - location[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        // Loss constants are zero or negative (LOSS is -1, LOSS_TRANSIENT -2,
        // LOSS_TRANSIENT_CAN_DUCK -3), so every loss pauses the player. Every gain value is
        // positive and resumes it. A missing BufferData player makes the change a no-op.
        if (focusChange <= 0) {
            //LOSS -> PAUSE
            MediaPlayer mp = BufferData.getInstance().getAudioplayer();
            if (mp != null) {
                mp.pause();
                // Writes the same player back to BufferData after pausing, leaving it as the
                // shared instance.
                BufferData.getInstance().setAudioplayer(mp);
            }
        } else {
            MediaPlayer mp = BufferData.getInstance().getAudioplayer();
            if (mp != null) {
                mp.start();
                BufferData.getInstance().setAudioplayer(mp);
            }
        }
    }
}
