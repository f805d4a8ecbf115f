/*
 * Robolectric tests for the driver, club and track detail page, built on ServerTest. Each test
 * opens the page through its public launchers and calls settle after actions. It then checks
 * views, started intents, toasts and how often a request key was sent. The helpers read tab,
 * sponsor and list counts from the page's views, and drag replays a vertical finger drag on the
 * scrolling content.
 */
package com.zhihuihainan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.priritor.special.activity.BCarDriverClubTrackActivity;
import com.zhongsou.priritor.activity.LoginActivity;
import com.zhongsou.priritor.fragment.KunlunJueFragment;
import com.zhongsou.priritor.net.UrlConfig;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class DriverClubTrackTest extends ServerTest {
    /**
     * Key of the news list request for driver d1, as passed to count. Tests compare the count
     * before and after an action to see whether the list was fetched again.
     */
    static final String NEWS = "/list/news_d1 {keyword=, type=interest}";

    /**
     * Any pageType other than DRIVER or CLUB opens the track page. The tests pass 1, 2 and 3 for
     * driver, club and track.
     */
    BCarDriverClubTrackActivity open(int pageType, String id) throws InterruptedException {
        if (pageType == BCarDriverClubTrackActivity.DRIVER) {
            BCarDriverClubTrackActivity.invokeDriver(launcher, id);
        } else if (pageType == BCarDriverClubTrackActivity.CLUB) {
            BCarDriverClubTrackActivity.invokeClub(launcher, id);
        } else {
            BCarDriverClubTrackActivity.invokeTrack(launcher, id);
        }
        return started(launcher, BCarDriverClubTrackActivity.class);
    }

    static int imageWidth(Activity page, int id) {
        // A width of -1 means the drawable has no natural size, as a plain colour drawable does. A
        // loaded bitmap gives its pixel width.
        return ((ImageView) page.findViewById(id)).getDrawable().getIntrinsicWidth();
    }

    static ViewGroup tabs(Activity page) {
        // The tab views sit inside the indicator's first child, so its child count is the number
        // of tabs.
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.circle_index_indicator)).getChildAt(0);
    }

    static int sponsors(Activity page) {
        return ((RecyclerView) page.findViewById(R.id.rv_bottom_list)).getAdapter().getItemCount();
    }

    static int listSize(Activity page) {
        // Counts rows in the list of whichever fragment is current, so it follows tab changes.
        return ((BCarDriverClubTrackActivity) page).getCurrentFragment().pullToRefreshListView.getAdapter().getCount();
    }

    static void drag(Activity page, int dy) throws InterruptedException {
        View layout = page.findViewById(R.id.community_content);
        // Sends down, two moves and up at x 5, starting from y 100. A negative dy drags upward,
        // e.g. dy -300 moves to y -50, then -200, and lifts there.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 100 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 5, 100 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5, 100 + dy, 0));
        // Lets the work posted by the drag finish before the caller checks the result.
        settle();
    }

    @Test
    public void driverPageShowsTheDriverAndItsFirstTab() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(1, "d1");
        assertEquals("Lin Feng", text(page, R.id.tv_top));
        assertEquals("China", text(page, R.id.tv_middle));
        // The follow test expects this label to become "122" after following and go back to "121"
        // after unfollowing.
        assertEquals("12" + "1", text(page, R.id.tv_bottom));
        // -1 here, while the club and track bottom icons report 30.
        assertEquals(-1, imageWidth(page, R.id.iv_icon));
        assertEquals(2, sponsors(page));
        assertEquals(4, tabs(page).getChildCount());
        assertEquals(3, listSize(page));
        assertEquals(View.GONE, open(1, "d3").findViewById(R.id.circle_index_indicator).getVisibility());
    }

    @Test
    public void clubPageShowsTheClub() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(2, "c1");
        assertEquals("Haikou Racing", text(page, R.id.tv_title_top));
        assertEquals("China", text(page, R.id.tv_title_bottom));
        assertEquals(-1, imageWidth(page, R.id.iv_header_icon));
        assertEquals(30, imageWidth(page, R.id.iv_icon_bottom));
        assertEquals(1, sponsors(page));
        assertEquals(3, tabs(page).getChildCount());
    }

    @Test
    public void trackPageShowsTheTrack() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(3, "t1");
        assertEquals("Hainan Circuit", text(page, R.id.tv_title_top));
        assertEquals(30, imageWidth(page, R.id.iv_icon_bottom));
        // The track page also loads a background image 80 pixels wide.
        assertEquals(80, imageWidth(page, R.id.percenter_bg));
        assertEquals(1, sponsors(page));
        assertEquals(4, tabs(page).getChildCount());
    }

    @Test
    public void failedOrEmptyLoadStopsTheProgressAndRetries() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(1, "d4");
        assertEquals(page.getString(R.string.load_failed), text(page, R.id.loading));
        page = open(1, "nobody");
        assertEquals(View.INVISIBLE, page.findViewById(R.id.refresh_progressbar).getVisibility());
        int asked = count("/api/36001 {id=nobody}");
        page.findViewById(R.id.loading).performClick();
        settle();
        assertEquals(asked + 1, count("/api/36001 {id=nobody}"));
    }

    @Test
    public void eachTabLoadsItsContentOnce() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(1, "d1");
        int asked = count(NEWS);
        tabs(page).getChildAt(1).performClick();
        settle();
        KunlunJueFragment web = (KunlunJueFragment) page.getCurrentFragment();
        assertEquals(UrlConfig.HOST_WRESTLE + "web/profile_d1", shadowOf(web.contentView).getLastLoadedUrl());
        tabs(page).getChildAt(2).performClick();
        settle();
        assertEquals("Lin Feng fans", page.getCurrentFragment().pullToRefreshListView.getAdapter().getItem(0));
        tabs(page).getChildAt(3).performClick();
        settle();
        assertEquals(2, listSize(page));
        tabs(page).getChildAt(0).performClick();
        settle();
        assertEquals(asked, count(NEWS));
        tabs(page).getChildAt(1).performClick();
        // With the web content already scrolled 50 pixels down, dragging up 300 does not collapse
        // the header, so the name stays hidden.
        web.contentView.scrollTo(0, 50);
        drag(page, -300);
        assertEquals(View.GONE, page.findViewById(R.id.circle_index_circlename_tv).getVisibility());
    }

    @Test
    public void draggingTheHeaderCollapsesExpandsAndRefreshes() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(1, "d1");
        int height = ((ViewGroup) page.findViewById(R.id.community_content)).getChildAt(0).getHeight();
        drag(page, -height);
        assertEquals(View.VISIBLE, page.findViewById(R.id.circle_index_circlename_tv).getVisibility());
        assertEquals(Color.BLACK, ((ColorDrawable) page.findViewById(R.id.rl_title).getBackground()).getColor());
        drag(page, height);
        assertEquals(View.GONE, page.findViewById(R.id.circle_index_circlename_tv).getVisibility());
        int asked = count(NEWS);
        drag(page, height);
        assertEquals(asked + 1, count(NEWS));
    }

    @Test
    public void tappingASponsorOpensItsLink() throws InterruptedException {
        // Tapping the second sponsor row opens its link as the data of the next started activity.
        BCarDriverClubTrackActivity page = open(1, "d1");
        ((RecyclerView) page.findViewById(R.id.rv_bottom_list)).getChildAt(1).performClick();
        assertEquals(UrlConfig.HOST_WRESTLE + "web/sponsor2", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesThePageAndUpdateFontRefreshesTheTabs() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(1, "d1");
        ListView list = page.getCurrentFragment().pullToRefreshListView;
        page.sendBroadcast(new Intent("update_font"));
        settle();
        assertNotSame(list, page.getCurrentFragment().pullToRefreshListView);
        page.findViewById(R.id.circle_index_back_imgBtn).performClick();
        assertTrue(page.isFinishing());
        assertEquals(R.anim.right_out, shadowOf(page).getPendingTransitionExitAnimationResourceId());
        page = open(1, "d1");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void followAsksForLoginThenCountsTheFan() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(1, "d1");
        page.findViewById(R.id.iv_follow).performClick();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10001, login.requestCode);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("ann");
        form.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("Wrong name or password", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_password)).setText("ann-pass");
        form.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, count("/api/36001 {id=d1, uid=d2}"));
        page.findViewById(R.id.iv_follow).performClick();
        settle();
        assertEquals("12" + "2", text(page, R.id.tv_bottom));
        // A freshly opened page starts with wrestle_yiguanzhu_selector. One tap unfollows, drops
        // the label back to 121 and switches to wrestle_guanzhu_selector.
        page = open(1, "d1");
        ImageView follow = (ImageView) page.findViewById(R.id.iv_follow);
        assertEquals(R.drawable.wrestle_yiguanzhu_selector, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        settle();
        assertEquals("12" + "1", text(page, R.id.tv_bottom));
        assertEquals(R.drawable.wrestle_guanzhu_selector, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusedFollowShowsAToastAndTheOwnPageHasNoFollow() throws InterruptedException {
        login("nobody");
        open(1, "d1").findViewById(R.id.iv_follow).performClick();
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        login("d2");
        assertEquals(View.GONE, open(1, "d2").findViewById(R.id.iv_follow).getVisibility());
    }

    @Test
    public void shareHandsTheDriverLinkToEachTarget() throws InterruptedException {
        BCarDriverClubTrackActivity page = open(1, "d1");
        page.findViewById(R.id.btn_detail_share).performClick();
        assertEquals(page.getString(R.string.sdcard_exist), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int target = 0; target < 4; target++) {
            page.findViewById(R.id.btn_detail_share).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(target);
        }
        // The shared link carries the player id and the app name as query parameters.
        String link = UrlConfig.HOST_WRESTLE + "WebApi/playerinfo?player_id=d1&pfAppName=" + page.getString(R.string.app_name);
        // Target 0 starts a chooser wrapping an intent whose text is the link.
        Intent sheet = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, sheet.getStringExtra(Intent.EXTRA_TEXT));
        // Target 1 goes to a class whose name ends in ShareToTimeLineUI.
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("ShareToTimeLineUI"));
        // Target 2 goes to a class whose name ends in ShareImgUI, with text ending in the link and
        // a thumb bitmap 40 pixels wide.
        Intent friends = shadowOf(page).getNextStartedActivity();
        assertTrue(friends.getComponent().getClassName().endsWith("ShareImgUI"));
        assertTrue(friends.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        assertEquals(40, ((Bitmap) friends.getParcelableExtra("thumb")).getWidth());
        // Target 3 copies the link to the clipboard.
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
