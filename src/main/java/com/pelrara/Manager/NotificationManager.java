/*
 * Keeps a list of observers for each event id and calls each of them on the main thread when an
 * event is posted. Posts from other threads are re-sent through a main-looper Handler, so the
 * lists are only read there. Every observer must implement NotificationCenterDelegate, because
 * each one is cast to it; event 5 goes to newSongLoaded and all others go to
 * didReceivedNotification.
 */
package com.pelrara.Manager;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The player's observer hub. Observers register per event id and are told on the main thread.
 */
public class NotificationManager {

    /**
     * Event ids; they are also the keys of the observers SparseArray.
     */
    public static final int audioProgressDidChanged = 1;
    public static final int audioPlayStateChanged = 2;
    public static final int audioDidReset = 3;
    public static final int audioDidStarted = 4;
    public static final int newaudioloaded = 5;

    private static volatile NotificationManager instance;

    /**
     * A list is created on the first add for its id and stays in place even after it is emptied.
     */
    private final SparseArray<ArrayList<Object>> observers = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);

        void newSongLoaded(Object... args);
    }

    public static NotificationManager getInstance() {
        if (instance == null) {
            synchronized (NotificationManager.class) {
                if (instance == null) {
                    instance = new NotificationManager();
                }
            }
        }
        return instance;
    }

    public void addObserver(Object observer, int id) {
        ArrayList<Object> objects = observers.get(id);
        if (objects == null) {
            objects = new ArrayList<>();
            observers.put(id, objects);
        }
        // Adding the same observer twice is ignored, so it is told only once per post.
        if (!objects.contains(observer)) {
            objects.add(observer);
        }
    }

    public void removeObserver(Object observer, int id) {
        ArrayList<Object> objects = observers.get(id);
        if (objects != null) {
            objects.remove(observer);
        }
    }

    public void postNotificationName(final int id, final Object... args) {
        // Off the main thread, the call re-posts itself and returns; the repeated call then passes
        // this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    postNotificationName(id, args);
                }
            });
            return;
        }
        ArrayList<Object> objects = observers.get(id);
        if (objects == null) {
            return;
        }
        // a copy, so that an observer may remove itself while it is told
        for (Object observer : new ArrayList<>(objects)) {
            // An observer that does not implement the interface makes this cast throw
            // ClassCastException.
            NotificationCenterDelegate delegate = (NotificationCenterDelegate) observer;
            if (id == newaudioloaded) {
                delegate.newSongLoaded(args);
            } else {
                delegate.didReceivedNotification(id, args);
            }
        }
    }
}
