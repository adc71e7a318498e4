/*
 * Stand-in for android-gif-drawable's GifDrawable: the served library's decoder is an Android-only
 * native library that can't load on this JVM host. It shows the GIF's first frame and keeps
 * whether the animation runs.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    private boolean playing = true;

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void pause() {
        stop();
    }

    public boolean isPlaying() {
        return playing;
    }
}
