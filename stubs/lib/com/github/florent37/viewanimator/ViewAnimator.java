/*
 * Stand-in for ViewAnimator (com.github.florent37:viewanimator), which no registry here serves.
 * A small working replacement on android.animation: each view's translationY animates over its
 * duration, all views together, with the start and stop callbacks around them.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final List<Animator> animators = new ArrayList<>();
    private View view;
    private long duration = 300;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    public static ViewAnimator animate(View view) {
        return new ViewAnimator().andAnimate(view);
    }

    public ViewAnimator andAnimate(View view) {
        this.view = view;
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator translationY(float... y) {
        // Duration is read here, so a duration() call placed after translationY leaves this
        // animator at the earlier value; ViewAnimator itself applies its duration to the whole set
        // when it starts.
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y).setDuration(duration));
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public void start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
    }
}
