/*
 * Checks the per-song actions in the hit-singles list: like, comment, share, favorites and
 * playlists. Each test opens the list through `hitSingles`, then acts on rows through their
 * buttons, popup menus and dialogs. It checks the results against the visible rows, toasts and the
 * spinner. Some steps set `api.errorStatus` to make the next request fail, then reset it, to check
 * that failures leave the lists unchanged.
 */
package com.pelrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongActionsTest extends AppHost {

    private RecyclerView hitSingles() {
        startApp();
        click(view(R.id.menubarhitsingleslayout));
        return list(R.id.hitsinglerecycler);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the entry of the popup now shown whose text is given. */
    private void popup(String entry) {
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        for (int id : new int[] {R.id.tvfav, R.id.tvplaylist}) {
            if (text(menu, id).equals(entry)) {
                click(menu.findViewById(id));
                return;
            }
        }
        throw new AssertionError("no popup entry " + entry);
    }

    /**
     * Opens a row's overflow button and taps the named entry in the popup it shows.
     */
    private void songMenu(RecyclerView songs, int position, String entry) {
        click(row(songs, position).findViewById(R.id.songmore));
        popup(entry);
    }

    /**
     * Scans the chooser's playlist rows for the name and taps that row's name view. It throws if
     * no row has the name.
     */
    private void pickPlaylist(String name) {
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        RecyclerView playlists = chooser.getContentView().findViewById(R.id.playlistrecylcer);
        for (int i = 0; i < playlists.getAdapter().getItemCount(); i++) {
            if (text(row(playlists, i), R.id.tvlistname).equals(name)) {
                click(row(playlists, i).findViewById(R.id.tvlistname));
                return;
            }
        }
        throw new AssertionError("no playlist " + name);
    }

    @Test
    public void likeAndUnlikeFollowTheServer() {
        RecyclerView songs = hitSingles();
        ImageView heart = row(songs, 0).findViewById(R.id.songlike);
        // Liking turns the heart red and raises the count to 5. Reopening the list still shows 5,
        // so the count is kept after a reload.
        click(heart);
        assertEquals(R.drawable.heartfillerred, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("5", text(row(songs, 0), R.id.songlikecount));
        click(view(R.id.menubarhitsingleslayout));
        songs = list(R.id.hitsinglerecycler);
        assertEquals("5", text(row(songs, 0), R.id.songlikecount));

        heart = row(songs, 0).findViewById(R.id.songlike);
        // Unliking restores the white heart and lowers the count to 4.
        click(heart);
        assertEquals(R.drawable.heartwhite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("4", text(row(songs, 0), R.id.songlikecount));
    }

    @Test
    public void commentsAreListedAndAdded() {
        RecyclerView songs = hitSingles();
        click(row(songs, 1).findViewById(R.id.songcomment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = dialog.findViewById(R.id.edit_text_commentpost);
        // Adding with an empty box sets an error on it instead of posting.
        click(dialog.findViewById(R.id.comment_addd));
        assertEquals("Please Enter a Comment", box.getError().toString());

        box.setText("Great track");
        click(dialog.findViewById(R.id.comment_addd));
        // A posted comment clears the box and appears as the only row, named with the device id.
        assertEquals("", box.getText().toString());
        RecyclerView comments = dialog.findViewById(R.id.rv_commentadd);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("Great track", text(row(comments, 0), R.id.comment_text_list));
        assertEquals(DEVICE_ID, text(row(comments, 0), R.id.comment_name_list));
    }

    @Test
    public void shareOffersNameUrlAndArtist() {
        RecyclerView songs = hitSingles();
        click(row(songs, 1).findViewById(R.id.songshare));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Sharing opens a chooser titled "Share Via". The text it wraps holds the song name, its
        // URL and the artist.
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Neon Rain") && text.contains(song(2)) && text.contains("Luna Vega"));
    }

    @Test
    public void favoritesAreAddedListedAndRemoved() {
        RecyclerView songs = hitSingles();
        songMenu(songs, 2, "Add To Favorites");
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // A second add of the same song is refused with the already-in-favorites toast.
        songMenu(songs, 2, "Add To Favorites");
        assertEquals("Song is already in your favorites", ShadowToast.getTextOfLatestToast());

        more("My Favorites");
        RecyclerView favorites = list(R.id.hitsinglerecycler);
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("Bassline City", text(row(favorites, 0), R.id.songname));
        // Removing the favorite empties the open list at once, and reopening the screen shows it
        // stays empty.
        songMenu(favorites, 0, "Remove From Favorites");
        assertEquals(0, favorites.getAdapter().getItemCount());
        more("My Favorites");
        assertEquals(0, list(R.id.hitsinglerecycler).getAdapter().getItemCount());
    }

    @Test
    public void serverErrorsEndTheSpinnerWithAMessage() {
        RecyclerView songs = hitSingles();
        songMenu(songs, 2, "Add To Favorites");
        more("My Favorites");
        RecyclerView favorites = list(R.id.hitsinglerecycler);
        api.errorStatus = 500;
        // A failed removal ends the spinner, closes the popup, shows "Server Error" and keeps the
        // row.
        songMenu(favorites, 0, "Remove From Favorites");
        assertFalse(loading());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favorites.getAdapter().getItemCount());

        // The toast record is reset so the next check proves the failed like shows its own error.
        ShadowToast.reset();
        click(row(favorites, 0).findViewById(R.id.songlike));
        assertFalse(loading());
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistsAreCreatedFilledListedOpenedEmptiedAndDeleted() {
        RecyclerView songs = hitSingles();
        songMenu(songs, 0, "Add To Playlist");
        popup("Create New Playlist");
        Dialog create = ShadowDialog.getLatestDialog();
        // Creating with an empty name sets an error, and the dialog stays open for the name.
        click(create.findViewById(R.id.btncreate));
        assertEquals("Please Enter Playlist Name", ((EditText) create.findViewById(R.id.etplaylistname)).getError().toString());
        ((EditText) create.findViewById(R.id.etplaylistname)).setText("Party");
        // After creation the chooser shows "Party", and picking it adds the song with a toast
        // naming the playlist.
        click(create.findViewById(R.id.btncreate));
        pickPlaylist("Party");
        assertEquals("Song added to Party", ShadowToast.getTextOfLatestToast());

        songMenu(songs, 1, "Add To Playlist");
        popup("Existing Playlist");
        pickPlaylist("Party");

        click(view(R.id.menubarmyplalistlayout));
        RecyclerView playlists = list(R.id.songcontainerrecycler);
        assertEquals("Party", text(row(playlists, 0), R.id.containername));
        // The playlist row shows both added songs, 2. Removing the first song inside leaves "Neon
        // Rain", the second song added.
        assertEquals("2", text(row(playlists, 0), R.id.containcount));
        click(row(playlists, 0));
        RecyclerView inside = list(R.id.hitsinglerecycler);
        assertEquals(2, inside.getAdapter().getItemCount());
        songMenu(inside, 0, "Remove From Playlist");
        assertEquals(1, inside.getAdapter().getItemCount());
        assertEquals("Neon Rain", text(row(inside, 0), R.id.songname));

        click(view(R.id.menubarmyplalistlayout));
        playlists = list(R.id.songcontainerrecycler);
        // Back on the playlists screen the count reads 1 after the removal.
        assertEquals("1", text(row(playlists, 0), R.id.containcount));
        click(row(playlists, 0).findViewById(R.id.containmore));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete?", shadowOf(sure).getMessage().toString());
        api.errorStatus = 500;
        // A failed delete ends the spinner, shows "Server Error" and keeps the playlist. After the
        // status is reset, a second confirm removes it from the open list and from a fresh screen.
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(loading());
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals(1, playlists.getAdapter().getItemCount());
        api.errorStatus = 0;
        click(row(playlists, 0).findViewById(R.id.containmore));
        sure = ShadowAlertDialog.getLatestAlertDialog();
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, playlists.getAdapter().getItemCount());
        click(view(R.id.menubarmyplalistlayout));
        assertEquals(0, list(R.id.songcontainerrecycler).getAdapter().getItemCount());
    }
}
