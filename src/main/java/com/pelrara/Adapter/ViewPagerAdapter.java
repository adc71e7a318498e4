/*
 * Feeds a ViewPager with one page per slider image, loading each image from its URL, and turns a
 * tap on a page into audio playback or a video screen depending on the page index. Pages 0, 2 and
 * 4 or later start the sliderAudios playlist at entry 0, 1 or 2 through the MediaController
 * singleton, after a 3-second delay under a Progress spinner; pages 1 and 3 add a
 * VideoWebviewFragment for sliderVideos entry 0 or 1 over the frame container. The page count
 * comes from sliderImages alone, so the audio and video lists must hold the entries those page
 * indexes reach.
 */
package com.pelrara.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.HitsinglesData;
import com.pelrara.Data.Model.Slider_Images;
import com.pelrara.Data.Model.Slider_Video;
import com.pelrara.Fragment.VideoWebviewFragment;
import com.pelrara.Manager.MediaController;
import com.pelrara.PhoneMedia.PhoneMediaControl;
import com.pelrara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Slider_Images> sliderImages;
    private List<HitsinglesData> sliderAudios;
    private List<Slider_Video> sliderVideos;
    private LayoutInflater layoutInflater;
    /**
     * Overwritten by every instantiateItem call, so it holds only the URL of the page created most
     * recently.
     */
    String imgurl;
    FragmentManager fragmentManager;
    /**
     * Holds the video fragment created by the latest tap on a video page.
     */
    Fragment fragment;

    public ViewPagerAdapter(Context context, List<Slider_Images> sliderImages,List<HitsinglesData> sliderAudios, List<Slider_Video> sliderVideos,FragmentManager fragmentManager) {

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.sliderImages = sliderImages;
        this.sliderAudios = sliderAudios;
        this.sliderVideos = sliderVideos;

    }

    /*.....................................Item Count.....................................*/

    @Override
    public int getCount() {
        // Only sliderImages sets the page count; for example five images give pages 0 to 4, and
        // page 4 falls into the last branch, which plays audio entry 2.
        return sliderImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so a page matches its
        // key by identity.
        return view == object;
    }

    /*.....................................Instantiate Items.....................................*/

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflating with a null parent means the layout's root XML layout parameters are not
        // applied; the ViewPager gives the page its own parameters when it is added.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View slidingImagesLayout = layoutInflater.inflate(R.layout.sliderlayout, null);

        ImageView image = (ImageView) slidingImagesLayout.findViewById(R.id.sliderimage);

        imgurl = sliderImages.get(position).getImage();

        /*.....................................Picasso .....................................*/
        Picasso.with(context)
                .load(imgurl)
                .placeholder(R.drawable.silderimage)
                .into(image);

        /*.....................................Click Item .....................................*/
        slidingImagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is final and captured by the listener, so each page's handler keeps the
                // index the page was created with.
                if (position == 0) {

                    // Each audio page handles three cases: nothing loaded yet, a song loaded but
                    // paused, or a song playing; only the playing case pauses the current song
                    // before switching playlists.
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {

                        if (MediaController.getInstance().isAudioPaused() == true) {

                            Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Starts from the first slider audio; the other setPlaylist
                                    // arguments are identical in every branch, only the starting
                                    // entry differs.
                                    MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(0), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                    Progress.stop();
                                }
                            }, 3000);

                        } else {

                            Progress.start(context, false);

                            /*.....................................Hadler .....................................*/
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Pausing first stops the song currently playing before
                                    // setPlaylist loads the new starting entry.
                                    MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());

                                    MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(0), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                    Progress.stop();
                                }
                            }, 3000);

                        }

                    } else {


                        Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(0), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                Progress.stop();
                            }
                        }, 3000);
                    }

                } else if (position == 1) {

                    // Page 1 opens the first slider video, passing its name and link to the
                    // fragment.
                    String videoname = sliderVideos.get(0).getName();

                    fragment = new VideoWebviewFragment(videoname, sliderVideos.get(0).getVideoLink());

                    // add() puts the video fragment on top of whatever the container already shows
                    // instead of replacing it, and no back-stack entry is recorded for it.
                    fragmentManager.beginTransaction().add(R.id.frame_container, fragment).commit();

                } else if (position == 2) {

                    // Page 2 repeats the page 0 logic but starts at audio entry 1.
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {

                        if (MediaController.getInstance().isAudioPaused() == true) {

                            Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(1), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                    Progress.stop();
                                }
                            }, 3000);

                        } else {

                            Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());

                                    MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(1), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                    Progress.stop();
                                }
                            }, 3000);

                        }

                    } else {


                        Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(1), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                Progress.stop();
                            }
                        }, 3000);
                    }

                } else if (position == 3) {

                    // Page 3 opens the second slider video the same way page 1 opens the first.
                    String videoname = sliderVideos.get(1).getName();

                    fragment = new VideoWebviewFragment(videoname, sliderVideos.get(1).getVideoLink());

                    fragmentManager.beginTransaction().add(R.id.frame_container, fragment).commit();

                } else {

                    // Every position from 4 upward lands here and starts at audio entry 2, so with
                    // more than five images several pages play the same track.
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {

                        if (MediaController.getInstance().isAudioPaused() == true) {

                            Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(2), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                    Progress.stop();
                                }
                            }, 3000);

                        } else {

                            Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());

                                    MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(2), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                    Progress.stop();
                                }
                            }, 3000);

                        }

                    } else {


                        Progress.start(context, false);

                        /*.....................................Hadler .....................................*/
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MediaController.getInstance().setPlaylist(sliderAudios, sliderAudios.get(2), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                                Progress.stop();
                            }
                        }, 3000);
                    }
                }

            }
        });

        // The page is attached to the pager here, and the same view is returned as the key that
        // isViewFromObject and destroyItem later receive.
        ViewPager vp = (ViewPager) container;

        vp.addView(slidingImagesLayout, 0);

        return slidingImagesLayout;

    }


    /*.....................................Destroy Items.....................................*/

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
