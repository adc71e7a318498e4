/*
 * Holds in static fields the player state that MediaController reads and writes, and stores the
 * last started song as Gson JSON in Prefs so that it outlives those fields.
 */
package com.pelrara.Manager;

import android.content.Context;

import com.google.gson.Gson;
import com.pelrara.Custom.Prefs;
import com.pelrara.Data.Model.HitsinglesData;

import java.util.ArrayList;

/**
 * The player's lists and the song it plays; the last song is also kept in Prefs.
 */
public class MusicPreferance {

    private static final String LAST_SONG = "last_song";

    /**
     * MediaController compares songs against this object by identity, not by equals.
     */
    public static HitsinglesData playingSongDetail;
    public static ArrayList<HitsinglesData> playlist = new ArrayList<>();
    public static ArrayList<HitsinglesData> shuffledPlaylist = new ArrayList<>();

    public static void saveLastSong(Context context, HitsinglesData song) {
        // null removes the key, so getLastSong then returns null.
        if (song == null) {
            Prefs.getPrefInstance().remove(context, LAST_SONG);
        } else {
            Prefs.getPrefInstance().setValue(context, LAST_SONG, new Gson().toJson(song));
        }
    }

    public static HitsinglesData getLastSong(Context context) {
        String json = Prefs.getPrefInstance().getValue(context, LAST_SONG, "");
        // The empty default means nothing has been saved.
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, HitsinglesData.class);
    }
}
