/*
 * Drives the app through its menu bar and More menu as a user would. It checks that each row opens
 * the right fragment and header, that lists show the rows the API serves, and that links land in
 * the web view. It also checks that HTTP errors and failed calls end the spinner with a toast, and
 * that screens come back after a rotation. Every test begins with startApp, and the AppHost
 * helpers do the clicking, waiting and view lookups.
 */
package com.pelrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrara.Fragment.BookingFragment;
import com.pelrara.Fragment.EventFragment;
import com.pelrara.Fragment.HitSinglesFragment;
import com.pelrara.Fragment.HomeFragment;
import com.pelrara.Fragment.ImageFragment;
import com.pelrara.Fragment.SignupFragment;
import com.pelrara.Fragment.SocialMediaFragment;
import com.pelrara.Fragment.SongContainer;
import com.pelrara.Fragment.SponserFragment;
import com.pelrara.Fragment.TestFragment;
import com.pelrara.Fragment.VideoFragment;
import com.pelrara.Fragment.shareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppHost {

    /**
     * Goes through row, which first scrolls the position into view, so rows beyond the first
     * screenful can be read too.
     */
    private String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    /**
     * Needs the current content fragment to hold a WebView with id webview; gives the URL that was
     * loaded into it last.
     */
    private String webPage() {
        return shadowOf((WebView) content().getView().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void everyMoreRowOpensItsScreen() {
        startApp();
        // Each entry holds a More title, the fragment class it must open, and its header; null
        // means the header repeats the title. Example: Mixes Selection opens HomeFragment headed
        // "All Mixes".
        Object[][] rows = {
                {"Mixes Selection", HomeFragment.class, "All Mixes"}, {"Featured Artist", SongContainer.class, null},
                {"Hit Singles", HitSinglesFragment.class, null}, {"Featured DJs", SongContainer.class, null},
                {"My Favorites", HitSinglesFragment.class, null}, {"My Playlist", SongContainer.class, null},
                {"Videos", VideoFragment.class, null}, {"Images", ImageFragment.class, null},
                {"Events", EventFragment.class, null}, {"Inbox", TestFragment.class, null},
                {"Social Media", SocialMediaFragment.class, null}, {"Bookings", BookingFragment.class, null},
                {"Sign up", SignupFragment.class, null}, {"Share My App", shareFragment.class, null},
                {"Sponsored By", SponserFragment.class, null}};
        click(view(R.id.menubarmorelayout));
        // The 15 titles in the table plus Music Player account for the 16 rows.
        assertEquals(16, list(R.id.morerecycler).getAdapter().getItemCount());
        for (Object[] row : rows) {
            // more reopens the More menu each time, so every row is reached from the menu bar and
            // not from the screen before it.
            more((String) row[0]);
            assertEquals(row[1], content().getClass());
            assertEquals(row[2] == null ? row[0] : row[2], header());
        }
        // Music Player changes no content; it only has to make the slider visible.
        more("Music Player");
        assertEquals(View.VISIBLE, view(R.id.slider).getVisibility());
    }

    @Test
    public void hitSinglesListsTheHits() {
        startApp();
        // Hit Singles has its own menu-bar button; the API serves three hits, and position 2 is
        // the third row.
        click(view(R.id.menubarhitsingleslayout));
        assertEquals("Hit Singles", header());
        RecyclerView songs = list(R.id.hitsinglerecycler);
        assertEquals(3, songs.getAdapter().getItemCount());
        assertEquals("Bassline City", rowText(songs, 2, R.id.songname));
        assertEquals("Marco Reyes", rowText(songs, 2, R.id.songartist));
    }

    @Test
    public void aGenreOpensItsSongs() {
        startApp();
        click(view(R.id.menubarallmixeslayout));
        // The genre list reuses the morerecycler id; tapping the second genre opens its songs,
        // with the genre name as the header.
        RecyclerView genres = list(R.id.morerecycler);
        assertEquals(3, genres.getAdapter().getItemCount());
        click(row(genres, 1));
        assertEquals("Chill", header());
        RecyclerView songs = list(R.id.hitsinglerecycler);
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals("Deep Blue", rowText(songs, 1, R.id.songname));
    }

    @Test
    public void anArtistOpensItsSongsAndInstagram() {
        startApp();
        more("Featured Artist");
        RecyclerView artists = list(R.id.songcontainerrecycler);
        assertEquals(3, artists.getAdapter().getItemCount());
        click(row(artists, 0));
        // The artist's name is shown in listname, and the header is not checked here.
        assertEquals("Luna Vega", ((TextView) content().getView().findViewById(R.id.listname)).getText().toString());
        assertEquals(2, list(R.id.hitsinglerecycler).getAdapter().getItemCount());
        click(content().getView().findViewById(R.id.listinsta));
        assertEquals("https://instagram.example/lunavega", webPage());
        // Back must return to the artist's song list, so the web view has to sit on the back stack
        // above it.
        screen().onBackPressed();
        settle();
        assertEquals(HitSinglesFragment.class, content().getClass());
    }

    @Test
    public void aDjOpensItsSongsAndInstagram() {
        startApp();
        click(view(R.id.menubarfeaturedjlayout));
        assertEquals("Featured DJs", header());
        click(row(list(R.id.songcontainerrecycler), 1));
        // Unlike an artist, a DJ's name becomes the header.
        assertEquals("DJ Pulse", header());
        RecyclerView songs = list(R.id.hitsinglerecycler);
        assertEquals(3, songs.getAdapter().getItemCount());
        assertEquals("Afterhours", rowText(songs, 2, R.id.songname));
        click(content().getView().findViewById(R.id.listinsta));
        assertEquals("https://instagram.example/djpulse", webPage());
    }

    @Test
    public void aVideoOpensItsLink() {
        startApp();
        more("Videos");
        // The videos reuse the hitsinglerecycler id, and each row carries its date in videodate.
        RecyclerView videos = list(R.id.hitsinglerecycler);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("2026-10-14", rowText(videos, 1, R.id.videodate));
        click(row(videos, 1));
        assertEquals("https://video.example/watch/decks", webPage());
    }

    @Test
    public void imagesShowFoldersThenPhotosThenOnePhoto() {
        startApp();
        more("Images");
        RecyclerView folders = list(R.id.imagesrecycler);
        // Folders are laid out in 2 columns and photos in 3; tapping a photo must show a dialog.
        assertEquals(2, ((GridLayoutManager) folders.getLayoutManager()).getSpanCount());
        assertEquals("Club Night", rowText(folders, 1, R.id.imagealbumname));
        click(row(folders, 0));
        assertEquals("Summer Party", header());
        RecyclerView photos = list(R.id.imagesrecycler);
        assertEquals(3, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        assertEquals(3, photos.getAdapter().getItemCount());
        click(row(photos, 2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eventsAndInboxListTheirEntries() {
        startApp();
        more("Events");
        // The events reuse the videoname and videodate ids; both lists are checked at position 1
        // as well.
        RecyclerView events = list(R.id.eventrecycler);
        assertEquals("New Year Bash", rowText(events, 0, R.id.videoname));
        assertEquals("2027-03-20", rowText(events, 1, R.id.videodate));
        more("Inbox");
        RecyclerView inbox = list(R.id.inboxrecycler);
        assertEquals(2, inbox.getAdapter().getItemCount());
        assertEquals("Tickets for the New Year Bash are on sale", rowText(inbox, 1, R.id.inbox_message));
        assertEquals("2026-12-10 09:00:00", rowText(inbox, 1, R.id.inbox_date));
    }

    @Test
    public void eachSocialIconOpensItsOwnLink() {
        startApp();
        more("Social Media");
        int[] icons = {R.id.facebook, R.id.twitter, R.id.youtube, R.id.instagram};
        String[] links = {"facebook", "twitter", "youtube", "instagram"};
        // icons[i] pairs with links[i]; for example, the twitter icon at index 1 must load the
        // twitter link.
        for (int i = 0; i < icons.length; i++) {
            click(content().getView().findViewById(icons[i]));
            assertEquals("https://" + links[i] + ".example/clubbeats", webPage());
            // Back after each link, so the next icon is found again on SocialMediaFragment.
            screen().onBackPressed();
            settle();
        }
    }

    @Test
    public void shareMyAppOffersTheTextAndBothLinks() {
        startApp();
        more("Share My App");
        click(content().getView().findViewById(R.id.sharebtn));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text must hold the blurb and both
        // store links.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Listen to the best club mixes") && text.contains("https://play.example/store/apps/clubbeats")
                && text.contains("https://apps.example/app/clubbeats"));
    }

    @Test
    public void aSponsorOpensItsDetail() {
        startApp();
        more("Sponsored By");
        // Tapping the first sponsor opens a detail screen with its name, address, description and
        // two images.
        click(row(list(R.id.eventrecycler), 0));
        View detail = content().getView();
        assertEquals("Wave Drinks", ((TextView) detail.findViewById(R.id.sponserdetailname)).getText().toString());
        assertEquals("12 Harbour Street", ((TextView) detail.findViewById(R.id.sponserdetailaddress)).getText().toString());
        assertEquals("Wave Drinks keeps the dance floor cool.", ((TextView) detail.findViewById(R.id.sponserdetaildesc)).getText().toString());
        assertEquals(2, list(R.id.sponsorimagerecycler).getAdapter().getItemCount());
    }

    @Test
    public void anHttpErrorEndsTheSpinnerWithAMessage() {
        startApp();
        // With errorStatus 500 the API answers every request with that status; each screen must
        // dismiss its progress dialog and toast "Server Error".
        api.errorStatus = 500;
        for (String title : new String[] {"Mixes Selection", "Featured Artist", "Hit Singles", "Featured DJs", "My Favorites",
                "My Playlist", "Videos", "Images", "Events", "Inbox", "Social Media", "Sponsored By"}) {
            // Cleared before each title, so the toast that is read belongs to that screen.
            ShadowToast.reset();
            more(title);
            assertFalse(title, loading());
            assertEquals(title, "Server Error", ShadowToast.getTextOfLatestToast());
        }
        String[][] inner = {{"Images", "imagesrecycler"}, {"Sponsored By", "eventrecycler"}, {"Featured Artist", "songcontainerrecycler"},
                {"Featured DJs", "songcontainerrecycler"}, {"Mixes Selection", "morerecycler"}};
        for (String[] screen : inner) {
            // With errorStatus back at 0, the list loads and has rows; 500 is set only after that,
            // so only the request made by tapping the first row fails.
            api.errorStatus = 0;
            more(screen[0]);
            api.errorStatus = 500;
            ShadowToast.reset();
            // getIdentifier turns the id name given in the table into its resource id.
            click(row(list(app.getResources().getIdentifier(screen[1], "id", app.getPackageName())), 0));
            assertFalse(screen[0], loading());
            assertEquals(screen[0], "Server Error", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void screensComeBackAfterARotation() {
        startApp();
        more("Mixes Selection");
        // rotate recreates the activity and swipes the menu bar to show the content again; lists,
        // opened rows and headers must all come back.
        rotate();
        assertEquals(3, list(R.id.morerecycler).getAdapter().getItemCount());
        click(row(list(R.id.morerecycler), 1));
        rotate();
        assertEquals("Chill", header());
        assertEquals(2, list(R.id.hitsinglerecycler).getAdapter().getItemCount());

        more("Featured Artist");
        rotate();
        click(row(list(R.id.songcontainerrecycler), 0));
        rotate();
        click(content().getView().findViewById(R.id.listinsta));
        assertEquals("https://instagram.example/lunavega", webPage());

        more("Videos");
        rotate();
        click(row(list(R.id.hitsinglerecycler), 1));
        assertEquals("https://video.example/watch/decks", webPage());
        // The loaded video page must still be shown after a second rotation.
        rotate();
        assertEquals("https://video.example/watch/decks", webPage());

        more("Images");
        rotate();
        click(row(list(R.id.imagesrecycler), 0));
        rotate();
        assertEquals("Summer Party", header());
        assertEquals(3, list(R.id.imagesrecycler).getAdapter().getItemCount());

        more("Sponsored By");
        rotate();
        click(row(list(R.id.eventrecycler), 0));
        rotate();
        assertEquals("Wave Drinks", ((TextView) content().getView().findViewById(R.id.sponserdetailname)).getText().toString());

        more("Social Media");
        rotate();
        click(content().getView().findViewById(R.id.facebook));
        assertEquals("https://facebook.example/clubbeats", webPage());

        // Simple screens only have to keep their header.
        for (String title : new String[] {"Hit Singles", "My Playlist", "Events", "Inbox", "Bookings", "Sign up", "Share My App"}) {
            more(title);
            rotate();
            assertEquals(title, header());
        }
    }

    @Test
    public void anAnswerForAScreenLeftByARotationIsStillShown() {
        startApp();
        // offline makes every call fail. performClick without settle, followed by
        // executePendingTransactions, commits the fragment so its request starts; answersPosted
        // then waits until the failure is posted but not yet handled.
        api.offline = true;
        for (String title : new String[] {"Mixes Selection", "Featured Artist", "Videos", "Events", "Inbox", "Social Media", "Sponsored By"}) {
            moreRow(title).performClick();
            screen().getSupportFragmentManager().executePendingTransactions();
            answersPosted();
            ShadowToast.reset();
            // The posted failure is handled only after the rotation, and the TimeOut toast must
            // still appear although the screen that asked for it has been rebuilt.
            rotate();
            assertEquals(title, "TimeOut", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aStatusZeroAnswerShowsItsMessageAndAFailedCallTimeOut() {
        startApp();
        more("Sponsored By");
        // Removing sponsor 1 after the list has loaded makes tapping row 1 ask for a sponsor that
        // the API no longer has; the answer's message must be toasted.
        api.seed.getAsJsonArray("sponsors").remove(1);
        click(row(list(R.id.eventrecycler), 1));
        assertEquals("No such sponsor", ShadowToast.getTextOfLatestToast());
        // Offline, a menu-bar tap toasts TimeOut, and tapping Facebook must leave
        // SocialMediaFragment in place instead of opening a web view.
        api.offline = true;
        click(view(R.id.menubarfeaturedjlayout));
        assertEquals("TimeOut", ShadowToast.getTextOfLatestToast());
        more("Social Media");
        click(content().getView().findViewById(R.id.facebook));
        assertEquals(SocialMediaFragment.class, content().getClass());
    }
}
