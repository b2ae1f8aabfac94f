/*
 * Drives HomeActivity and its HomeFragment against a fresh Backend for each test, logged in as +1
 * 5550100 through TestSupport. Posts are seeded with the ApiService before launch. The tests wait
 * on fragment.count, which the assertions treat as the number of pages answered, or on a toast for
 * failures. Some tests hold the Backend's monitor to keep a request pending, or point api.base.url
 * at a stopped Backend's address so requests are refused. Together they cover feed order, paging
 * by ten, the empty and no-network states, error handling, the row actions and the drawer logout.
 */
package com.daltator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltator.R;
import com.daltator.TestSupport;
import com.daltator.api_interface.ApiService;
import com.daltator.api_interface.ServiceGenerator;
import com.daltator.fragment.HomeFragment;
import com.daltator.model.LoginResponse;
import com.daltator.utils.PreferenceConstant;
import com.utility.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The application context shares its preferences with the activity, so what logIn stores here
     * is what HomeActivity reads.
     */
    private Context context = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * The id returned by login; every seeded post is made by this user.
     */
    private int userId;
    private HomeActivity activity;
    private HomeFragment fragment;
    private RecyclerView feed;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        // Logging in before any launch lets the drawer header show "5550100" and lets the posts
        // carry that mobile.
        userId = TestSupport.logIn(context, "+1", "5550100");
    }

    @After
    public void tearDown() {
        // Each test starts its own Backend on a new port, so stopping it here keeps tests from
        // sharing posts.
        backend.stop();
    }

    /** Posts "post 1" … "post N"; odd ones share their location. */
    private void addPosts(int count) throws IOException {
        ApiService api = ServiceGenerator.createService(ApiService.class);
        for (int i = 1; i <= count; i++) {
            // execute() is synchronous, so every post exists before the screen loads. The last
            // argument i % 2 is the location flag: post 1 gets 1 and shares its place, and post 2
            // gets 0.
            api.addPost(userId, "post " + i, "40.7", "-74.0", 5, i % 2).execute();
        }
    }

    private void launch() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Found by the container id that HomeActivity added it to.
        fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        feed = activity.findViewById(R.id.recycleView);
    }

    private void launchAndLoad() throws InterruptedException {
        launch();
        // setup() returns before the first page arrives, so this waits for the answer to reach the
        // main thread.
        TestSupport.waitUntil(() -> fragment.count == 1);
    }

    private View row(int position) {
        // Only rows the RecyclerView has currently bound have a holder, so callers scroll before
        // reading rows further down.
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private String message(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_message)).getText().toString();
    }

    private void scrollToEnd() {
        // Idling the main looper for three seconds lets the smooth scroll finish and the fragment
        // react to reaching the end.
        feed.smoothScrollToPosition(feed.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private void clickRetry() {
        // The same button the no-internet view offers.
        activity.findViewById(R.id.btnRetry).performClick();
    }

    @Test
    public void feedShowsPostsNewestFirst() throws Exception {
        addPosts(2);
        launchAndLoad();
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(2, feed.getAdapter().getItemCount());
        // Newest first: post 2 is at position 0 and post 1 at position 1.
        assertEquals("post 2", message(0));
        assertEquals("post 1", message(1));
        assertTrue(((TextView) row(0).findViewById(R.id.tv_date_time)).getText().length() > 0);
        ImageView hidden = row(0).findViewById(R.id.location);
        ImageView shown = row(1).findViewById(R.id.location);
        // Post 2 has flag 0 and shows dont_show_location; post 1 has flag 1 and shows
        // show_location.
        assertEquals(R.drawable.dont_show_location, shadowOf(hidden.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.show_location, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void feedPagesByTenAsTheListScrolls() throws Exception {
        addPosts(25);
        launchAndLoad();
        // With 25 posts, the first page holds 10.
        assertEquals(10, feed.getAdapter().getItemCount());
        // Holding the stand-in keeps the next page pending, so the progress row added below the
        // last post can be scrolled to.
        synchronized (backend) {
            // The first scroll reaches post 16 at position 9 and starts the next page request,
            // which adds the progress row. The second scroll brings that row, at position 10, into
            // view.
            scrollToEnd();
            scrollToEnd();
            assertNotNull(row(10).findViewById(R.id.progressBar));
        }
        // Leaving the synchronized block lets the Backend answer; the progress row gives way to
        // ten more posts.
        TestSupport.waitUntil(() -> fragment.count == 2);
        assertEquals(20, feed.getAdapter().getItemCount());
        // Worked example: positions 0–9 hold posts 25 down to 16, so position 10 holds post 15.
        assertEquals("post 16", message(9));
        assertEquals("post 15", message(10));
        scrollToEnd();
        TestSupport.waitUntil(() -> fragment.count == 3);
        // The third page has the last 5 posts: 10 + 10 + 5 = 25.
        assertEquals(25, feed.getAdapter().getItemCount());
        scrollToEnd();
        // Scrolling at the end of the last page starts no fourth load.
        assertEquals(3, fragment.count);
    }

    @Test
    public void noPostsShowsTheNoDataText() throws Exception {
        launchAndLoad();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoDataFound).getVisibility());
        // The list is hidden while the no-data text is shown.
        assertEquals(View.GONE, feed.getVisibility());
    }

    @Test
    public void retryLoadsTheFeedOnceTheNetworkIsBack() throws Exception {
        addPosts(1);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The original network info is kept so it can be restored. With no active network the
        // fragment sees the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        // Offline, the fragment shows the no-internet view and makes no request.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rootNoInternet).getVisibility());
        assertEquals(View.GONE, feed.getVisibility());
        shadowOf(manager).setActiveNetworkInfo(online);
        clickRetry();
        // A page count of 1 shows that the retry made the first request.
        TestSupport.waitUntil(() -> fragment.count == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.rootNoInternet).getVisibility());
        assertEquals("post 1", message(0));
    }

    @Test
    public void unansweredBackendShowsTheErrorMessage() throws Exception {
        // Stopping the Backend before launch makes the very first request fail.
        backend.stop();
        launch();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        // A failed page does not raise the count.
        assertEquals(0, fragment.count);
    }

    @Test
    public void laterPagesKeepTheListWhenEmptyOrFailed() throws Exception {
        addPosts(3);
        launchAndLoad();
        // Retry asks for the page after the last one answered: here an empty one.
        clickRetry();
        // The empty page still counts as answered, yet the three rows stay.
        TestSupport.waitUntil(() -> fragment.count == 2);
        assertEquals(3, feed.getAdapter().getItemCount());
        assertEquals("post 3", message(0));
        // Stopping the Backend makes the next retry fail at the connection.
        backend.stop();
        clickRetry();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Neither the count nor the rows change on this failure.
        assertEquals(2, fragment.count);
        assertEquals(3, feed.getAdapter().getItemCount());
    }

    @Test
    public void failedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        addPosts(15);
        launchAndLoad();
        String url = System.getProperty("api.base.url");
        // A stopped stand-in's address refuses the next page.
        Backend gone = Backend.start(0);
        gone.stop();
        // Every later createService call uses this refusing address, because ServiceGenerator
        // reads the property each time.
        System.setProperty("api.base.url", gone.baseUrl());
        scrollToEnd();
        scrollToEnd();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The failed page leaves the list at the first ten posts.
        assertEquals(10, feed.getAdapter().getItemCount());
        // Restores the working address before asking again.
        System.setProperty("api.base.url", url);
        // The end is already in view, so the user scrolls up and back down.
        feed.smoothScrollToPosition(0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        scrollToEnd();
        TestSupport.waitUntil(() -> fragment.count == 2);
        // The second page brings the last 5 posts: 10 + 5 = 15.
        assertEquals(15, feed.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeThePageFailsDoesNotCrash() throws Exception {
        // Holding the stand-in keeps the first page pending until the screen is gone.
        synchronized (backend) {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            // The dialog shown during setup, while the first page is pending.
            Dialog progress = ShadowDialog.getLatestDialog();
            // The screen is fully torn down while the request is still outstanding.
            controller.pause().stop().destroy();
            // Stopping it drops the pending connection, so the request fails.
            new Thread(backend::stop).start();
            // Polling the looper until the dialog is no longer showing waits for the failure
            // callback to run.
            TestSupport.waitUntil(() -> !progress.isShowing());
        }
        // Once the screen is gone, the failure shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rowIconsOpenTheDialerAndTheMap() throws Exception {
        addPosts(2);
        launchAndLoad();
        row(0).findViewById(R.id.location).performClick();
        // Post 2 has flag 0, so tapping its location icon starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(0).findViewById(R.id.call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is the poster's mobile, and here the logged-in user wrote the post.
        assertEquals("tel:5550100", dial.getDataString());
        row(1).findViewById(R.id.location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsLocationActivity.class.getName(), map.getComponent().getClassName());
        // Runs the map screen with the intent the row built, to check the URI it sends on.
        MapsLocationActivity maps = Robolectric.buildActivity(MapsLocationActivity.class, map).setup().get();
        Intent geo = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // Worked example: latitude 40.7 and longitude -74.0 appear as the geo point and again as
        // the query, labelled with the mobile.
        assertEquals("geo:40.7,-74.0?q=40.7,-74.0(5550100)", geo.getDataString());
        assertTrue(maps.isFinishing());
    }

    @Test
    public void drawerLogoutAsksThenClearsTheLogin() throws Exception {
        launchAndLoad();
        RecyclerView drawer = activity.findViewById(R.id.drawerList);
        // Row 0 is the header showing the stored mobile; row 1 is Logout.
        assertEquals("5550100", ((TextView) drawer.getChildAt(0).findViewById(R.id.item_header_text)).getText().toString());
        TextView logout = drawer.getChildAt(1).findViewById(R.id.item_text_view);
        assertEquals(context.getString(R.string.logout), logout.getText().toString());

        logout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        // Choosing No leaves the stored login in place.
        assertNotNull(PreferenceManager.restoreObject(context, PreferenceConstant.LOGIN_RESULT, LoginResponse.class));

        logout.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        // Choosing Yes clears the login result, and the mobile and country code read back as empty
        // strings.
        assertNull(PreferenceManager.restoreObject(context, PreferenceConstant.LOGIN_RESULT, LoginResponse.class));
        assertEquals("", PreferenceManager.getString(context, PreferenceConstant.MOBILE_NO));
        assertEquals("", PreferenceManager.getString(context, PreferenceConstant.COUNTRY_CODE));
        // The next started screen is the login form, and home finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
