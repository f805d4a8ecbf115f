/*
 * Shows a racing detail page for one driver, club or track. The static invoke methods start it
 * with an id and a page type, onCreate inflates the matching header stub and sends one info
 * request, and onHttpResponse fills the header and calls loadTabs to build one pager fragment per
 * navigation entry. Each page change rebinds the listener that turns DragTopLayout dragging on or
 * off when the page's list reaches its top, and loads that page's data once. Follow replies update
 * the cached driver info and the follow icon, and the share button builds share content from the
 * driver logo and a player info URL. A broadcast receiver refreshes the pager when fonts change.
 */
package com.priritor.special.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.views.BottomListAdapter;
import com.priritor.special.views.bean.BCarClubInfoBean;
import com.priritor.special.views.bean.BCarDCTBaseInfoBean;
import com.priritor.special.views.bean.BCarDriverInfoBean;
import com.priritor.special.views.bean.BCarTrackInfoBean;
import com.tuita.sdk.AppNameUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhihuihainan.R;
import com.zhongsou.priritor.MainApplication;
import com.zhongsou.priritor.activeshow.activity.InCommunityActivity;
import com.zhongsou.priritor.activeshow.view.DragTopLayout;
import com.zhongsou.priritor.activity.BaseCallback;
import com.zhongsou.priritor.activity.LoginActivity;
import com.zhongsou.priritor.bases.BaseActivity;
import com.zhongsou.priritor.circle.fragment.CircleBarFragment;
import com.zhongsou.priritor.circle.fragment.EssencePostFragment;
import com.zhongsou.priritor.circle.view.PagerSlidingTabStrip;
import com.zhongsou.priritor.fragment.BlogFragment;
import com.zhongsou.priritor.fragment.ChatRoomFragment;
import com.zhongsou.priritor.fragment.CommonFragment;
import com.zhongsou.priritor.fragment.KunlunJueFragment;
import com.zhongsou.priritor.fragment.MySharesFragment;
import com.zhongsou.priritor.fragment.SRPFragment;
import com.zhongsou.priritor.im.util.PhotoUtils;
import com.zhongsou.priritor.module.NavigationBar;
import com.zhongsou.priritor.net.UrlConfig;
import com.zhongsou.priritor.share.ShareDialog;
import com.zhongsou.priritor.share.ShareDispatcher;
import com.zhongsou.priritor.share.ShareHelper;
import com.zhongsou.priritor.share.ShareManager;
import com.zhongsou.priritor.ui.CustomViewPager;
import com.zhongsou.priritor.ui.LoadingView;
import com.zhongsou.priritor.ui.ToastHelper;
import com.zhongsou.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.zhongsou.priritor.utils.ActivityUtils;
import com.zhongsou.priritor.utils.AppSettings;
import com.zhongsou.priritor.utils.ImageLoaderHelper;
import com.zhongsou.priritor.utils.ListUtils;
import com.zhongsou.priritor.utils.MediaUtils;
import com.zhongsou.priritor.utils.StringUtils;
import com.zhongsou.priritor.utils.UserManager;
import com.zhongsou.priritor.utils.WebUtils;
import com.zhongsou.priritor.wrestle.fragment.WrestleIMGroupFragment;
import com.zhongsou.priritor.wrestle.fragment.WrestleShortVedioFragment;
import com.zhongsou.priritor.ydypt.utils.TitleBarUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import requests.ClubInfoRequest;
import requests.DriverInfoRequest;
import requests.TrackInfoRequest;

import sharing.ShareContent;

import login.LoginManager;

import net.HttpRequest;
import net.NetworkUtils;

import app.AppHelper;

import interest.InterestHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 赛车大厅里 车队/车手/赛道的中间页
 */
public class BCarDriverClubTrackActivity extends BaseActivity implements View.OnClickListener, BaseCallback {
    
    public static final int REQUEST_CODE_LOGIN_ACTIVITY = 900;
    /**
     * For this request code, a successful result carrying isQuit true and interestType 1 makes
     * onActivityResult close the page.
     */
    public static final int REQUEST_CODE_MEMBER_SETTING_ACTIVITY = 1001;
    /**
     * For this request code, a result whose isQuite extra is true ends onActivityResult before the
     * request code 1 and 10001 checks.
     */
    public static final int REQUEST_CODE_POST_DETAIL_ACTIVITY = 1002;
    
    /**
     * Page types carried in the pageType extra. They pick the header stub in onCreate, the request
     * class and id in requestInfo, and the response branch in onHttpResponse; an intent without
     * the extra falls back to DRIVER.
     */
    public static final int DRIVER = 1;
    public static final int CLUB = 2;
    public static final int TRACK = 3;
    
    private ImageButton backButton;
    TextView circleNameView;
    private ImageView shareButton;
    private PagerSlidingTabStrip tabStrip;
    
    /**
     * Hidden when an info response or error arrives, and also when a pull-to-refresh finds no
     * network.
     */
    View refreshProgress;
    private ImageView bgImage;
    private ImageView iconImage;
    private TextView topText;
    private TextView middleText;
    private TextView bottomText;
    private ImageView bottomIcon;
    private ImageView followButton;
    private RecyclerView bottomList;
    private CustomViewPager viewPager;
    private String extraId;
    /**
     * Type string assigned to the web and common fragments built in loadTabs.
     */
    private String interestTab = "interest";
    /**
     * Tab list from the latest info response. onHttpError shows the failure view only while it is
     * empty, so a failed reload keeps already loaded tabs on screen.
     */
    public List<NavigationBar> navs;
    /**
     * Passed to every common and web fragment in loadTabs; onCreate turns a missing or empty extra
     * into an empty string.
     */
    private String keyword;
    private String from;
    
    private String clubLogo;
    /**
     * Set only from driver responses; loadData looks it up in the disk cache for the share
     * thumbnail and also passes it as the share image.
     */
    private String driverLogo;
    
    private FragmentTabAdapter pagerAdapter;
    
    protected AppSettings appSettings = AppSettings.getInstance();
    
    //1 展开，2 收起
    int panelState = 1;
    
    private LoadingView loadingView;
    
    /**
     * Decoded in loadData from the cached driverLogo file; when no file is found it keeps whatever
     * an earlier share left in it.
     */
    private Bitmap thumbnail;
    /**
     * Rebuilt together in loadTabs index for index, so title i labels fragment i; the adapter
     * keeps references to these same list objects.
     */
    private List<String> titles = new ArrayList<String>();
    ArrayList<SRPFragment> fragments = new ArrayList<SRPFragment>();
    private List<BlogFragment> blogFragments = new ArrayList<BlogFragment>();
    
    private ShareContent shareContent;
    
    /**
     * Disk-only caching options, shared statically.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(false).build();
    /**
     * Horizontal sponsor list adapter, created by setupInfoList in each header branch of onCreate;
     * every info response passes its sponsor data to it.
     */
    private BottomListAdapter bottomAdapter;
    private int pageType;
    
    /**
     * Id from the launching intent. It is sent with the info request and used for following, for
     * the share URL and for the group tab fragment.
     */
    private String targetId;
    /**
     * Set only by getDriverInfoSuccess; the follow reply handlers change its follow flag and fan
     * count locally instead of fetching again.
     */
    private BCarDriverInfoBean.InfoBean driverInfo;
    /**
     * Driver's user id. refreshFollowState hides the follow button when it equals the signed-in
     * user, and the dynamic tab passes it as the owner of the short video list.
     */
    private String userId;
    /**
     * Registered in onCreate and unregistered in onDestroy; the filter matches only the
     * update_font action.
     */
    private UpdateBroadCastRecever updateReceiver = new UpdateBroadCastRecever();
    private IntentFilter updateFilter = new IntentFilter(
            "update_font");
    
    /**
     * Collapsible header container; its touch mode decides whether dragging moves the header or
     * scrolls the current tab.
     */
    DragTopLayout dragLayout;
    private RelativeLayout titleBar;
    
    
    /**
     * On driver pages, derived from driverInfo in refreshFollowState. onClick sends 2 to
     * InterestHelper.follow while following and 1 otherwise.
     */
    private boolean isFollowing = false;
    /**
     * Share link base. loadData appends the target id and the app name, so id 42 gives
     * "...player_id=42&pfAppName=" followed by the app name.
     */
    private static final String playerInfoUrl = UrlConfig.HOST_WRESTLE
            + "WebApi/playerinfo?player_id=";
    
    /**
     * Background and flag images fall back to the default racing background while loading, on an
     * empty URI and on failure; RGB_565 uses half the memory per pixel of ARGB_8888.
     */
    private DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bcar_default_bg)
            .showImageForEmptyUri(R.drawable.bcar_default_bg)
            .showImageOnFail(R.drawable.bcar_default_bg).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    
    /**
     * Driver avatar, with corners rounded by 10 pixels and the default head image as fallback.
     */
    private DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565).build();
    
    /**
     * Club logo, with a 150-pixel corner radius and the news placeholder image as fallback.
     */
    private DisplayImageOptions newsOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.news_default_img_c)
            .showImageForEmptyUri(R.drawable.news_default_img_c)
            .showImageOnFail(R.drawable.news_default_img_c)
            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(150))
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    
    private List<Integer> positionList = new ArrayList<Integer>();
    
    /**
     * Starts the page with the id under the same extra key that onCreate reads into targetId and
     * extraId, plus the DRIVER page type; invokeClub and invokeTrack differ only in the type.
     */
    public static void invokeDriver(Context context, String id){
        Intent intent = new Intent(context, BCarDriverClubTrackActivity.class);
        intent.putExtra("", id);
        intent.putExtra("pageType", DRIVER);
        context.startActivity(intent);
    }
    
    /**
     * Same as invokeDriver, but with the CLUB page type.
     */
    public static void invokeClub(Context context, String id){
        Intent intent = new Intent(context, BCarDriverClubTrackActivity.class);
        intent.putExtra("", id);
        intent.putExtra("pageType", CLUB);
        context.startActivity(intent);
    }
    
    /**
     * Same as invokeDriver, but with the TRACK page type.
     */
    public static void invokeTrack(Context context, String id){
        Intent intent = new Intent(context, BCarDriverClubTrackActivity.class);
        intent.putExtra("", id);
        intent.putExtra("pageType", TRACK);
        context.startActivity(intent);
    }
    
    /**
     * Builds the type-specific header, then the shared title bar, tab strip, drag layout and
     * listeners, and finally sends the info request. Everything after that is driven by the HTTP
     * callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bcar_dct_activity);
        // Registered before anything loads; onDestroy unregisters it.
        registerReceiver(updateReceiver, updateFilter);
        pageType = getIntent().getIntExtra("pageType", DRIVER);
        targetId = getIntent().getStringExtra("");
        
        //初始化头部布局
        switch (pageType){
            // Each branch inflates its own stub before its findViewById calls, because the header
            // views exist only after inflate. Only the driver header has the follow button and
            // middle text, and the track header has no icon image.
            case DRIVER:
                ((ViewStub)findViewById(R.id.viewstub_driver_title)).inflate();
                iconImage = (ImageView) findViewById(R.id.iv_icon);
                topText = (TextView) findViewById(R.id.tv_top);
                middleText = (TextView) findViewById(R.id.tv_middle);
                bottomText = (TextView) findViewById(R.id.tv_bottom);
                followButton = (ImageView) findViewById(R.id.iv_follow);
                followButton.setOnClickListener(this);
                // Signed-in users viewing their own driver page get no follow button.
                if (TextUtils.equals(UserManager.getInstance().getUserId(), targetId)) {
                    followButton.setVisibility(View.INVISIBLE);
                }
                findViewById(R.id.percenter_bg_mark).setVisibility(View.INVISIBLE);
                bottomList = (RecyclerView) findViewById(R.id.rv_bottom_list);
                // Called inside each branch because it needs the bottomList found in the header
                // that was just inflated.
                setupInfoList();
                break;
            case CLUB:
                ((ViewStub)findViewById(R.id.viewstub_club_title)).inflate();
                topText = (TextView) findViewById(R.id.tv_title_top);
                bottomText = (TextView) findViewById(R.id.tv_title_bottom);
                bottomIcon = (ImageView) findViewById(R.id.iv_icon_bottom);
                iconImage = (ImageView) findViewById(R.id.iv_header_icon);
                bottomList = (RecyclerView) findViewById(R.id.rv_bottom_list);
                setupInfoList();
                break;
            case TRACK:
                ((ViewStub)findViewById(R.id.viewstub_track_title)).inflate();
                topText = (TextView) findViewById(R.id.tv_title_top);
                bottomText = (TextView) findViewById(R.id.tv_title_bottom);
                bottomIcon = (ImageView) findViewById(R.id.iv_icon_bottom);
                bottomList = (RecyclerView) findViewById(R.id.rv_bottom_list);
                setupInfoList();
                break;
            default:
                break;
        }
        //设置全局视图
        loadingView = new LoadingView(this, findViewById(R.id.loading));
        refreshProgress = findViewById(R.id.refresh_progressbar);
        dragLayout = (DragTopLayout) findViewById(R.id.community_content);
        backButton = (ImageButton) findViewById(R.id.circle_index_back_imgBtn);
        circleNameView = (TextView) findViewById(R.id.circle_index_circlename_tv);
        shareButton = (ImageView) findViewById(R.id.btn_detail_share);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        
        bgImage = (ImageView) findViewById(R.id.percenter_bg);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.circle_index_indicator);
        titleBar = (RelativeLayout) findViewById(R.id.rl_circle_index_titlebar);
        // Tabs stretch across the full width, in gray with a bold red selected title; sizes come
        // from dimension resources.
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColorResource(R.color.gray_62);
        tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setUnderlineColor(getResources().getColor(R.color.black_1b));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_14));
        tabStrip.setUnderlineHeight(getResources().getDimensionPixelOffset(
                R.dimen.space_0_8));
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(
                R.dimen.space_1));
        tabStrip.setDividerColorResource(com.tuita.sdk.R.color.transparent);
        tabStrip.setSelectedTextBold(true);
        tabStrip.setTabPaddingLeftRight(10);
        tabStrip.setIndicatorPadding(35);
        tabStrip.setScrollOffset(0);
        // Title starts hidden; NewsColumnDragTopListener shows it when the header collapses.
        circleNameView.setVisibility(View.GONE);
        viewPager = (CustomViewPager) findViewById(R.id.circle_index_viewpager);
        //设置DragLayout
        dragLayout.setRefreshRatio(1.3f);
        // The panel listener switches the title bar on expand or collapse and hands
        // pull-to-refresh to the current tab.
        dragLayout.setPanelListener(new NewsColumnDragTopListener());
        //设置ViewPager
        tabStrip.delegatePageListener = new CircleViewPagerChange();
        viewPager.setOnScrollListener(new ScrollListener());
        viewPager.setOnSwipeOutListener(new SwipeOutListener());
        //设置监听
        loadingView.setOnRetryListener(new LoadStateListener());
        
        navs = new ArrayList<NavigationBar>();
        // The adapter's lists stay unset until loadTabs fills them; it is attached to viewPager
        // only after that.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        keyword = getIntent().getStringExtra("keyword");
        if(StringUtils.isNotEmpty(keyword)) {
            keyword = keyword.replaceAll("", " ");
        }else{
            keyword = "";
        }
        from = getIntent().getStringExtra("from");
        extraId = getIntent().getStringExtra("");
        
        // Title bar starts transparent with white text so it sits over the header image; the drag
        // listener later switches the title row between transparent and black.
        TitleBarUtils.setTitleTextStyle(circleNameView);
        TitleBarUtils.setTitleBarStyle(titleBar);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        circleNameView.setTextColor(Color.WHITE);
        // Single entry point for loading; the reply's request id routes it to the driver, club or
        // track branch.
        requestInfo();
        // Records a custom analytics event for opening the page.
        MobclickAgent.onEvent(this,"circle_activity");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        try {
            unregisterReceiver(updateReceiver);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Sends the system back key through onBackPressClick, so both ways out use the slide-out
        // animation.
        onBackPressClick(null);
    }
    
    @Override
    public void onBackPressClick(View v) {
        finish();
        // overridePendingTransition must come right after finish to apply to this exit.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        
    }
    
    /**
     * Dispatches on request id after the base class has handled the reply. 16002 and 16003 are the
     * unfollow and follow replies; 36001 to 36003 are the driver, club and track info replies from
     * requestInfo.
     */
    @Override
    public void onHttpResponse(HttpRequest req) {
        super.onHttpResponse(req);
        switch(req.getRequestId()){
            case 16002://取消关注
                // Driver page only: mirrors the change locally by setting the follow flag to 2,
                // which refreshFollowState reads as not following, and lowering fans, for example
                // from 120 to 119.
                if(pageType == DRIVER) {
                    driverInfo.setIs_concern(2);//关注状态
                    driverInfo.setFans(driverInfo.getFans() - 1);
                    bottomText.setText(driverInfo.getConcern() + "" + driverInfo.getFans() + "");
                }
                refreshFollowState();
                Toast.makeText(MainApplication.getInstance(),
                        "取消关注成功", Toast.LENGTH_SHORT).show();
                break;
            
            case 16003://加关注
                // Driver page only: sets the flag to 1, which reads as following, and raises fans,
                // for example from 119 to 120.
                if(pageType == DRIVER) {
                    driverInfo.setIs_concern(1);//关注状态
                    driverInfo.setFans(driverInfo.getFans() + 1);
                    bottomText.setText(driverInfo.getConcern() + "" + driverInfo.getFans() + "");
                    Toast.makeText(MainApplication.getInstance(), "",
                            Toast.LENGTH_SHORT).show();
                }
                refreshFollowState();
                break;
            
            case 36001:
                BCarDriverInfoBean resp_driver = (BCarDriverInfoBean) req.getResponse();
                getDriverInfoSuccess(resp_driver);
                break;
            
            case 36002:
                BCarClubInfoBean resp_club = (BCarClubInfoBean) req.getResponse();
                // Caches the club logo and prefetches it through the shared loader with
                // InCommunityActivity's options, then shows the logo, background and flag.
                BCarClubInfoBean.InfoBean clubInfo = resp_club.getInfo();
                clubLogo = clubInfo.getLogo();
                ImageLoader.getInstance().loadImage(clubLogo, InCommunityActivity.options, null);
                ImageLoaderHelper.loader.displayImage(clubLogo, iconImage, newsOptions);
                ImageLoaderHelper.loader.displayImage(clubInfo.getBg_image(), bgImage, bannerOptions);
                ImageLoaderHelper.loader.displayImage(clubInfo.getFlag(), bottomIcon, bannerOptions);
                // Stops the progress view and the drag layout's refresh state once data has
                // arrived.
                refreshProgress.setVisibility(View.INVISIBLE);
                dragLayout.setRefreshing(false);
    
                topText.setText(clubInfo.getTitle());
                bottomText.setText(clubInfo.getCountry());
                circleNameView.setText(clubInfo.getTitle());
                bottomAdapter.setSponsor(resp_club.getInfo().getSponsor());
                
                loadTabs(resp_club);//载入圈子tabs
                break;
            case 36003:
                // Works like the club branch but has no logo, so the header icon is not set.
                BCarTrackInfoBean resp_track = (BCarTrackInfoBean) req.getResponse();
                BCarTrackInfoBean.InfoBean trackInfo = resp_track.getInfo();
                ImageLoaderHelper.loader.displayImage(trackInfo.getBg_image(), bgImage, bannerOptions);
                ImageLoaderHelper.loader.displayImage(trackInfo.getFlag(), bottomIcon, bannerOptions);
                refreshProgress.setVisibility(View.INVISIBLE);
                dragLayout.setRefreshing(false);
                
                topText.setText(trackInfo.getTitle());
                bottomText.setText(trackInfo.getCountry());
                circleNameView.setText(trackInfo.getTitle());
                bottomAdapter.setSponsor(resp_track.getInfo().getSponsor());
                
                loadTabs(resp_track);//载入圈子tabs
                break;
        }
    }
    
    @Override
    public void onHttpError(HttpRequest req) {
        // Follow errors only show a toast. Info errors stop the refresh indicators and show the
        // failure view only when no tabs are loaded; any other id always shows the failure view.
        switch(req.getRequestId()){
            case 16002://取消关注
            case 16003://加关注
                Toast.makeText(MainApplication.getInstance(),
                        "", Toast.LENGTH_SHORT).show();
                break;
            case 36001:
            case 36002:
            case 36003:
                refreshProgress.setVisibility(View.INVISIBLE);
                dragLayout.setRefreshing(false);
                if (ListUtils.isEmpty(navs)) {
                    loadingView.showLoadFailed();
                }
                break;
            default:
                loadingView.showLoadFailed();
                break;
        }
    }
    
    /**
     * First forwards the result to every EssencePostFragment and CircleBarFragment tab. When
     * AppHelper reports inactive and no fragments exist, it returns without handling anything
     * else; otherwise it goes on to member settings, post detail, code 1 for a web tab, and 10001
     * from goLogin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppHelper.isActive()||fragments.size()!=0) {
            for (Fragment fragment : fragments) {
                if(fragment != null &&
                        ((fragment instanceof EssencePostFragment) || fragment instanceof CircleBarFragment)) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            return;
        }
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_MEMBER_SETTING_ACTIVITY) {
                if(data != null) {
                    boolean isQuit = data.getBooleanExtra("isQuit", false);
                    int interestType = data.getIntExtra("interestType", 0);
                    if (isQuit && interestType == 1) {//退出圈子，关闭圈详情页
                        finish();
                    }
                }
            }
            
            if(requestCode == REQUEST_CODE_POST_DETAIL_ACTIVITY) {
                
                if(data != null) {
                    boolean isUpdateSuccess = data.getBooleanExtra(
                            "isUpdateSuccess", false);
                    boolean isLogin = data.getBooleanExtra("isLogin", false);
                    boolean isQuite = data.getBooleanExtra("isQuite", false);
                    if (isQuite) {
                        return;
                    }
                }
            }
        }
        
        // Code 1 goes only to a KunlunJueFragment on the current page. A cancelled or empty result
        // is passed on as result code 0 with null data, so the fragment still gets a callback.
        if (requestCode == 1) {
                SRPFragment mFragment = getCurrentFragment();
                if (mFragment instanceof KunlunJueFragment) {
                    if (resultCode == RESULT_OK && data != null) {
                        mFragment.onActivityResult(requestCode, resultCode, data);
                    }else{
                        mFragment.onActivityResult(requestCode, 0, null);
                    }
                }
        }
        // 10001 is the login started by goLogin; after a successful login the info is requested
        // again, which refreshes the follow state.
        if(requestCode == 10001){
            if(LoginManager.isLoggedIn()) {
                requestInfo();
            }
        }
    }
    
    /**
     * Returns the adapter's fragment at the pager's current index. Any exception, such as the
     * lists still being unset before loadTabs or an index out of range, gives null.
     */
    public SRPFragment getCurrentFragment() {
        SRPFragment fragment = null;
        try {
            fragment = (SRPFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            fragment = null;
        }
        return fragment;
    }
    
    /**
     * Each page type sends its own request class with a distinct id, so onHttpResponse and
     * onHttpError can tell the replies apart. An unknown page type sends nothing.
     */
    final void requestInfo() {
        if(pageType == DRIVER) {
            DriverInfoRequest driRequest = new DriverInfoRequest(36001, this);
            driRequest.setId(targetId);
            NetworkUtils.getInstance().doRequest(driRequest);
        }else if(pageType == CLUB) {
            ClubInfoRequest clubRequest = new ClubInfoRequest(36002, this);
            clubRequest.setId(targetId);
            NetworkUtils.getInstance().doRequest(clubRequest);
        }else if(pageType == TRACK){
            TrackInfoRequest trackRequest = new TrackInfoRequest(36003, this);
            trackRequest.setId(targetId);
            NetworkUtils.getInstance().doRequest(trackRequest);
        }
    }
    
    /**
     * Horizontal list under the header; a click on an item opens its URL through WebUtils with the
     * interactWeb type.
     */
    private void setupInfoList(){
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomList.setLayoutManager(mgr);
        bottomAdapter = new BottomListAdapter(this);
        bottomList.setAdapter(bottomAdapter);
        bottomAdapter.setOnUrlClickListener(new BottomListAdapter.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                WebUtils.openUrl(BCarDriverClubTrackActivity.this,url,"interactWeb");
            }
        });
    }
    
    /**
     * Lets callers switch header dragging on or off directly, the same switch the top-changed
     * listeners use.
     */
    public void onEvent(Boolean b){
        dragLayout.setTouchMode(b);
    }
    /*
     * 车手信息
     * */
    public void getDriverInfoSuccess(BCarDriverInfoBean resp_driver){
        // Stores driver info, user id and logo first, because refreshFollowState, called below,
        // reads userId and driverInfo.
        driverInfo = resp_driver.getInfo();
        userId = driverInfo.getUserId();
        driverLogo = driverInfo.getLogo();
        // Prefetches the logo with InCommunityActivity's options before showing it as a rounded
        // avatar.
        ImageLoader.getInstance().loadImage(driverLogo, InCommunityActivity.options, null);
        ImageLoaderHelper.loader.displayImage(driverLogo, iconImage, headOptions);
        ImageLoaderHelper.loader.displayImage(driverInfo.getBg_image(), bgImage, bannerOptions);
    
        circleNameView.setText(driverInfo.getTitle());
        refreshProgress.setVisibility(View.INVISIBLE);
        dragLayout.setRefreshing(false);
        topText.setText(driverInfo.getTitle());
        middleText.setText(driverInfo.getCountry());
        bottomText.setText(driverInfo.getConcern() + "" + driverInfo.getFans() + "");
        refreshFollowState();
        bottomAdapter.setSponsor(resp_driver.getInfo().getSponsor());
        
        loadTabs(resp_driver);//载入圈子tabs
        
    }
    
    /**
     * Replaces navs with the reply's tab list. An empty or missing list shows the failure view and
     * returns with the current fragments untouched. Otherwise each entry becomes one fragment
     * chosen by category: web, protistNews and internet give a KunlunJueFragment, wrestleGroup a
     * group fragment for targetId and pageType, dynamic a short video list for userId, and
     * anything else a CommonFragment.
     */
    private void loadTabs(BCarDCTBaseInfoBean resp){
        loadingView.hideLoading();
        ActivityUtils.setup(BCarDriverClubTrackActivity.this);
        
        List<NavigationBar> nav = resp.getTablist();
        navs = nav;
        if(ListUtils.isEmpty(nav))
        {
            loadingView.showLoadFailed();
            return;
        }
        
        fragments.clear();
        titles.clear();
        SRPFragment fragment;
        for (int i = 0; i < nav.size(); i++) {
            NavigationBar bar = nav.get(i);
            // A null entry still gets a CommonFragment, with a null bar and an empty title, so the
            // fragments and titles lists keep equal length.
            if (bar == null) {
                fragment = new CommonFragment(BCarDriverClubTrackActivity.this, bar);
                fragment.type = interestTab;
                fragment.keyword = keyword;
            } else {
                String category = bar.category();
                if ("web".equals(category) || "protistNews".equals(category) || "internet".equals(category)) {
                    fragment = new KunlunJueFragment(BCarDriverClubTrackActivity.this, bar);
                    fragment.type = interestTab;
                    fragment.keyword = keyword;
                } else if ("wrestleGroup".equals(category)) {
                    fragment = WrestleIMGroupFragment.newInstance(targetId, pageType);
                }else if ("dynamic".equals(category)) {
                    fragment = new WrestleShortVedioFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "users");
                    bundle.putString("userId", userId);
                    fragment.setArguments(bundle);
                }
                else {
                    fragment = new CommonFragment(BCarDriverClubTrackActivity.this, bar, interestTab);
                    fragment.type = interestTab;
                    fragment.keyword = keyword;
                }
            }
            fragments.add(fragment);
            titles.add(bar == null ? "" : bar.title());
        }
        // The lists go to the adapter before setAdapter, so the pager reads the new count; with a
        // single tab, for example, the strip is hidden.
        if (fragments.size() > 0) {
            pagerAdapter.setFragments(fragments);
            pagerAdapter.setTitles(titles);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
            if (nav.size() == 1) {
                tabStrip.setVisibility(View.GONE);
            }
        }
        // Runs 200 ms after the adapter is set: it hides the loading view again, binds the top
        // listener and loads page 0's data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.hideLoading();//延迟一点再确保关闭
                bindTopChangedListener(0);
                loadCurrentFragmentData();
            }
        },200);
    }
    
    /**
     * 给当前页的fragment设置列表到顶的监听，控制DragLayout的拖动
     */
    private void bindTopChangedListener(int position) {
        // Reads the pager's current page. A KunlunJueFragment gets the listener written to its
        // field, but only once its contentView exists; other fragments get it through
        // setOnTopChangedListener. In both cases, being at the top enables header dragging.
        SRPFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof KunlunJueFragment) {
                KunlunJueFragment kunlunJueFragment = (KunlunJueFragment) getCurrentFragment();
                if (kunlunJueFragment != null && kunlunJueFragment.contentView != null) {
                    kunlunJueFragment.onTopChangedListener = new SRPFragment.OnTopChangedListener() {
                        @Override
                        public void onTopChanged(boolean isTop) {
                            dragLayout.setTouchMode(isTop);
                        }
                    };
                }
            } else {
                currentFragment.setOnTopChangedListener(new SRPFragment.OnTopChangedListener() {
                    @Override
                    public void onTopChanged(boolean isTop) {
                        dragLayout.setTouchMode(isTop);
                    }
                });
            }
        }
    }
    
    /**
     * 当前页未加载过数据时加载
     */
    private void loadCurrentFragmentData() {
        // Skips fragments that have already loaded, and skips MySharesFragment and
        // ChatRoomFragment tabs. Requires a non-null current fragment, which holds when it runs
        // after loadTabs has filled the adapter.
        SRPFragment currentFragment = getCurrentFragment();
        if (!currentFragment.hasLoadedData && !(currentFragment instanceof MySharesFragment)
                && !(currentFragment instanceof ChatRoomFragment)) {
            currentFragment.loadData();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_index_back_imgBtn:
                onBackPressed();
                break;
            case R.id.btn_detail_share:
                loadData(1);
                break;
            case R.id.iv_follow:
                if(!LoginManager.isLoggedIn()) {
                    goLogin(this, true);
                }else {
                    InterestHelper.follow(this, targetId, isFollowing?2:1);
                }
                break;
        }
    }
    
    /**
     * Starts login with request code 10001, which onActivityResult answers by requesting the info
     * again; isComment goes out as the Only_Login extra.
     */
    public void goLogin(Context mCxt, boolean isComment) {
        Intent it = new Intent(mCxt, LoginActivity.class);
        it.putExtra("Only_Login", isComment);
        startActivityForResult(it, 10001);
    }
    
    /**
     * Hides the follow button on the user's own page. Otherwise, on driver pages, isFollowing
     * mirrors is_concern equal to 1, and the button shows the followed or the follow image.
     */
    private void refreshFollowState(){
        if(!userId.isEmpty() && userId.equals(UserManager.getInstance().getUserId())) {
            followButton.setVisibility(View.GONE);
            return;
        }
        if(pageType == DRIVER) {
            isFollowing = driverInfo.getIs_concern() == 1;
        }
        if(isFollowing) {
            followButton.setImageResource(R.drawable.wrestle_yiguanzhu_selector);
        }else {
            followButton.setImageResource(R.drawable.wrestle_guanzhu_selector);
        }
    }
    
    /**
     * Serves fragments and titles from the lists set by loadTabs. Returning POSITION_NONE makes
     * notifyDataSetChanged treat every page as changed, so the pager drops and re-adds each page.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<SRPFragment> fragments;
        private List<String> titles;
        
        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        
        @Override
        public int getCount() {
            return fragments.size();
        }
        
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        
        public void setFragments(List<SRPFragment> list) {
            this.fragments = list;
        }
        
        public void setTitles(List<String> titles) {
            this.titles = titles;
        }
        
        public CharSequence getPageTitle(int position) {
            // Index i returns the title loadTabs added alongside fragment i.
            return titles.get(position);
        }
    }
    
    /**
     * On an update_font broadcast, tells the pager its pages changed, once the adapter exists.
     */
    public class UpdateBroadCastRecever extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if(pagerAdapter!=null){
                if ("update_font".equals(intentAction)) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    
    class ScrollListener implements CustomViewPager.OnScrollListener {
        @Override
        public void onScroll(int position, float positionOffset, int positionOffsetPixels, boolean isFromLeft) {
        }
    }
    
    class SwipeOutListener implements CustomViewPager.OnSwipeOutListener {
        @Override
        public void onSwipeOutAtStart() {
        }
        
        @Override
        public void onSwipeOutAtEnd() {
        }
    }
    
    class CircleViewPagerChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }
        
        @Override
        public void onPageSelected(int position) {
            // Rebinds the top listener and loads data for the page that just became current.
            bindTopChangedListener(position);
            loadCurrentFragmentData();
        }
    }
    
    /**
     * 根据类型分享
     */
    @Override
    public void loadData(int flag) {
        if(!MediaUtils.hasSdcard()) {
            Toast.makeText(MainApplication.getInstance(),
                    getString(R.string.sdcard_exist),
                    Toast.LENGTH_SHORT).show();
        }else {
            if(!NetworkUtils.isNetworkAvailable(this)) {
                return;
            }
            if (!TextUtils.isEmpty(driverLogo)) {
                // Reads from the photo disk cache; when no file exists, the thumbnail from an
                // earlier share, or null, is used.
                File file = PhotoUtils.getInstance().getDiskCache().get(driverLogo);
                if (file != null) {
                    thumbnail = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            }
            String pfAppName = AppNameUtils.getAppName(MainApplication.getInstance());
            String url = playerInfoUrl + targetId + "&pfAppName=" + pfAppName;
            shareContent = new ShareContent("", url, thumbnail, "", driverLogo);
            shareContent.setUrl(url);
            switch (flag) {
                case 1:
                    ShareDialog.show(this, shareContent);
                    break;
                case 2:
                    shareContent.setContent("interest_name  interestDesc");
                    ShareManager.getInstance().share(shareContent, false);
                    break;
                
                case 3:
                    shareContent.setContent("interest_name  interestDesc");
                    ShareManager.getInstance().share(shareContent, true);
                    break;
                
                case 11:
                    ShareDispatcher.getInstance().share(this, shareContent);
                    break;
                
                case 12:
                    ShareHelper.getInstance().share(this, shareContent);
                    break;
            }
        }
    }
    
    class LoadStateListener implements LoadingView.OnRetryListener {
        @Override
        public void onRetry() {
            // The failure view's retry repeats the same request as onCreate.
            requestInfo();
        }
    }
    
    class NewsColumnDragTopListener implements DragTopLayout.PanelListener {
        
        @Override
        public void onPanelStateChanged(DragTopLayout.PanelState state) {
            // Expanded sets panelState 1, hides the title and makes the title row transparent;
            // collapsed sets panelState 2, shows the title and makes the row black.
            if (state == DragTopLayout.PanelState.EXPANDED) {
                panelState = 1;
                circleNameView.setVisibility(View.GONE);
                findViewById(R.id.rl_title).setBackgroundColor(Color.TRANSPARENT);
            }
            if (state == DragTopLayout.PanelState.COLLAPSED) {
                panelState = 2;
                circleNameView.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_title).setBackgroundColor(Color.BLACK);
            }
        }
        @Override
        public void onRefresh() {
            // Ends the drag layout's own refresh at once and hands the pull to the current tab;
            // without network it hides the progress view, shows a toast and stops.
            dragLayout.setRefreshing(false);
            if (!NetworkUtils.isNetworkAvailable(BCarDriverClubTrackActivity.this)) {
                refreshProgress.setVisibility(View.GONE);
                ToastHelper.makeText(BCarDriverClubTrackActivity.this,
                        "", 500);
                ToastHelper.show();
                return;
            }
            
            SRPFragment fragment = getCurrentFragment();
            if (fragment != null) {
                // The type checks are independent, so a fragment matching several of them gets
                // each matching refresh. List tabs start their pull-to-refresh, and a
                // KunlunJueFragment is re-run through onViewCreated with null arguments.
                if (fragment instanceof CircleBarFragment) {
                    PullToRefreshListView pullRefreshListView = ((CircleBarFragment) fragment).circleListView;
                    if (pullRefreshListView != null) {
                        pullRefreshListView.setRefreshing();
                    }
                }
                
                if (fragment instanceof BlogFragment && fragment.pullToRefreshListView != null) {
                    fragment.pullToRefreshListView.setRefreshing();
                }
                if (fragment instanceof KunlunJueFragment) {
                    fragment.onViewCreated(null, null);
                } 
                if (fragment instanceof EssencePostFragment) {
                    PullToRefreshListView pullRefreshListView = ((EssencePostFragment) fragment).getPullToRefreshListView();
                    if (pullRefreshListView != null) {
                        pullRefreshListView.setRefreshing();
                    }
                }
                if (fragment instanceof CommonFragment && fragment.pullToRefreshListView != null) {
                    fragment.pullToRefreshListView.setRefreshing();
                }
            }
        }
    }
    
}
