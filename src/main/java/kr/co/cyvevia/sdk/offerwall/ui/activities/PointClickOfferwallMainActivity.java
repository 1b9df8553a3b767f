/*
 * Hosts the offerwall in a tab layout or in a fullscreen card pager. onCreate reads the launch
 * extras, initializes Common, registers itself as Common.mainActivity, binds views, and asks
 * PointClickViewModel for media info, which LiveDataObserver handles. If that request throws, it
 * falls back to banner mode, checks the daily splash and calls applyDisplayKind directly.
 * applyDisplayKind either builds the tabs through setupTabs or fills the interstitial pager from
 * an ad-list request that OfferwallResultObserver2 handles. onDestroy disposes the registry's
 * shared disposables and clears the view bindings, so the view fields are null afterwards.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.support.logging.SupportUtils;
import com.google.android.material.tabs.TabLayout;

import adui.ClickHandler;

import prirolix.OfferwallResultObserver2;
import prirolix.LiveDataObserver;

import app.common.Common;

import disposables.ViewClickListener;

import app.offerwall.listeners.AnimationUpdateListener;
import app.offerwall.listeners.OfferwallMenuClickListener;
import app.offerwall.listeners.TabSelectionDispatcher;

import app.offerwall.ui.AdCardPagerAdapter;
import app.offerwall.ui.AdTabPagerAdapter;

import observers.ObserverRegistry;

import ui.BannerPageChangeCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel;


public class PointClickOfferwallMainActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance. It starts true, and onCreate overwrites it from
     * the host application's FLAG_DEBUGGABLE bit.
     */
    public static boolean debuggable = true;

    // Contants
    public final DecimalFormat amountFormat = new DecimalFormat("#,###");

    // View Binding
    public Unbinder unbinder;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvActionBarMainTitle)
    public TextView  tvActionBarMainTitle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvTotalAvailableRewardPointValue)
    public TextView  tvTotalAvailableRewardPointValue;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvTotalAvailableRewardPointUnit)
    public TextView  tvTotalAvailableRewardPointUnit;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.toolbarActionMainTitle)
    public Toolbar   toolbarActionMainTitle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btnMoveToMore)
    public ImageButton btnMoveToMore;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.vpAdList)
    public ViewPager  vpAdList;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tlAdType)
    public TabLayout  tlAdType;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rlTabArea)
    public RelativeLayout rlTabArea;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rlFullscreenArea)
    public RelativeLayout rlFullscreenArea;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.vpAdListInterstitial)
    public ViewPager  vpAdListInterstitial;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvErrorMessage)
    public TextView  tvErrorMessage;

    public String               placementUid;
    public String               pickerUid;
    public String               mainTitle;
    public boolean              isTest;
    /**
     * Read from the "is_ad_type_tab_visible" extra, defaulting to true. setupTabs uses it to
     * choose between three tabs and a single hidden ALL tab.
     */
    public boolean              adTypeTabVisible;
    /**
     * While this is false, which is its Java default, showSplashIfDayChanged does nothing.
     */
    public boolean              dailySplashCheck;
    public AdTabPagerAdapter    pagerAdapter;
    public AdCardPagerAdapter   interstitialAdapter;
    /**
     * Passed to AdTabPagerAdapter in setupTabs. It is set to BANNER_MODE when the media-info
     * request throws and forced to CARD_MODE for unknown kinds.
     */
    public OFFERWALL_DISPLAY_KIND displayKind;

    /**
     * Order matters here: extras come first because Common.init needs isTest, and binding must
     * precede the first use of a view field such as tvActionBarMainTitle.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointclick_offerwall_main);

        placementUid     = getIntent().getStringExtra("placement_uid");
        pickerUid        = getIntent().getStringExtra("picker_uid");
        isTest           = getIntent().getBooleanExtra("is_test", false);
        mainTitle        = getIntent().getStringExtra("main_title");
        adTypeTabVisible = getIntent().getBooleanExtra("is_ad_type_tab_visible", true);
        // An absent title becomes "", so setText and the log line never receive null.
        if (mainTitle == null) mainTitle = "";
        SupportUtils.logDebug(this.getClass().getName() + ":placement_uid=" + placementUid + ", picker_uid=" + pickerUid + ", main_title=" + mainTitle + ", is_ad_type_tab_visible=" + adTypeTabVisible);

        Common.init(this, isTest);
        Common.mainActivity = this;

        // The bitwise AND is nonzero only when the installed application was built debuggable.
        debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        unbinder = ButterKnife.bind(this, this.getWindow().getDecorView());   // ButterKnife

        // Uses Common.prefs and Common.activity, so it must run after Common.init. The returned
        // flag is ignored here.
        showIntroIfNeeded(false);    // general intro only if needed

        tvActionBarMainTitle.setText(mainTitle);

        // setup toolbar compat
        setSupportActionBar(toolbarActionMainTitle);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the toolbar setup is skipped in that case.
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Tapping this indicator arrives in onOptionsItemSelected as android.R.id.home, which
            // finishes the activity.
            actionBar.setHomeAsUpIndicator(R.drawable.appico_go_back);    // use common icon
        }

        // button click handler >>
        btnMoveToMore.setOnClickListener(new ClickHandler(this, 26));
        // button click handler <<

        // get offerwall display kind
        try {
            // The view model comes from NewInstanceFactory scoped to this activity, and the result
            // is observed only while this activity's lifecycle is active.
            new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                    .get(PointClickViewModel.class)
                    .getMediaInfo(REQUEST_KIND.BASIC_GET_MEDIA_INFO, Common.getAppVersion(), placementUid)
                    .observe(this, new LiveDataObserver(this, 10));
        } catch(Exception ex) {
            SupportUtils.logWarningWithCaller("Fail to requestOfferwallDisplayTypeToServer. Exception=" + Log.getStackTraceString(ex));

            // BANNER_MODE takes the same branch as CARD_MODE in applyDisplayKind, so the tab
            // layout is built even when the server was not reached.
            displayKind = OFFERWALL_DISPLAY_KIND.BANNER_MODE;
            showSplashIfDayChanged();
            applyDisplayKind(displayKind);
        }
    }   // end of onCreate()

    @Override
    public final void onDestroy() {
        super.onDestroy();

        SupportUtils.logDebug("PointClick Offerwall service finished.");

        // dispose all of subscribed Observer objects
        ViewClickListener viewClickListener = ObserverRegistry.getInstance().disposables;
        // Disposing only when not already disposed keeps a repeated destroy from disposing the
        // shared registry twice.
        if(!viewClickListener.disposed) {    // if isDisposed == false
            viewClickListener.dispose();
            SupportUtils.logDebug("All of Observer objects subscribed were disposed successfully.");
        }

        // Butterknife unbind
        if(unbinder != null) {
            unbinder.unbind();
            SupportUtils.logDebug("ButterKnife unbinded successfully.");
        }
    }

    @Override
    public final void onBackPressed() {
        // Back always closes the activity, whatever page or tab is showing.
        super.finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_offerwall_main, menu);

        // bind menu click listeners
        MenuItem itemOfferwallMenu = menu.getItem(0);
        itemOfferwallMenu.setOnMenuItemClickListener(new OfferwallMenuClickListener(this));

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Define what happens when the "home button" is pressed down
        // such as go to the "previous" activity
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the tab area and hides the fullscreen area. The pager follows tab taps through
     * TabSelectionDispatcher, and the tabs follow swipes through TabLayoutOnPageChangeListener.
     */
    public final void setupTabs() {
        rlFullscreenArea.setVisibility(View.GONE);
        rlTabArea.setVisibility(View.VISIBLE);

        // allways visible tab menu >> "Earning first" (= all Ads)
        TabLayout.Tab tabEarningFirst = tlAdType.newTab();
        // The ALL tab is always first, so page 0 always lists every ad kind.
        tabEarningFirst.setText(PARAM_AD_KIND.ALL.getKindName());
        tlAdType.addTab(tabEarningFirst);

        // depending on adTypeTabVisible, tab visibility will be changed.
        if(adTypeTabVisible) {
            // "Participation event" tab
            TabLayout.Tab tabParticipate = tlAdType.newTab();
            tabParticipate.setText(PARAM_AD_KIND.PARTICIPATE.getKindName());
            tlAdType.addTab(tabParticipate);

            // "Shopping" tab
            TabLayout.Tab tabShopping = tlAdType.newTab();
            tabShopping.setText(PARAM_AD_KIND.SHOPPING.getKindName());
            tlAdType.addTab(tabShopping);

            // change Tablayout tab gravity mode to FILL
            tlAdType.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            // A fresh ALL tab is added after removeAllTabs, so exactly one tab remains and the
            // adapter gets a count of 1 while the strip is hidden.
            TabLayout.Tab tabAll = tlAdType.newTab();
            tabAll.setText(PARAM_AD_KIND.ALL.getKindName());
            tlAdType.removeAllTabs();
            tlAdType.addTab(tabAll);

            tlAdType.setVisibility(View.GONE);    // hide
        }

        // The tab count is read only after the tabs are added, so the pages match the tabs: 3 when
        // adTypeTabVisible is true, otherwise 1.
        pagerAdapter = new AdTabPagerAdapter(getSupportFragmentManager(), tlAdType.getTabCount(), displayKind);
        vpAdList.setAdapter(pagerAdapter);   // pager
        vpAdList.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlAdType));

        tlAdType.addOnTabSelectedListener(new TabSelectionDispatcher(this, 0));
    }

    /**
     * CARD_MODE and BANNER_MODE both build tabs. Any other value except INTERSTITIAL_MODE is
     * rewritten to CARD_MODE before building tabs. A null kind throws NullPointerException at the
     * switch.
     */
    public final void applyDisplayKind(OFFERWALL_DISPLAY_KIND kind) {
        switch(kind) {
            case CARD_MODE:
            case BANNER_MODE:    // as like (displayKind == OFFERWALL_DISPLAY_KIND.CARD_MODE)
                setupTabs();
                break;

            case INTERSTITIAL_MODE: {
                rlTabArea.setVisibility(View.GONE);
                rlFullscreenArea.setVisibility(View.VISIBLE);

                // The adapter is given the pager it will fill, and its item list is emptied before
                // the new request starts.
                interstitialAdapter = new AdCardPagerAdapter(this, vpAdListInterstitial);
                PARAM_AD_KIND adKind = PARAM_AD_KIND.ALL;
                interstitialAdapter.adItems.clear();
                try {
                    REQUEST_KIND reqKind;
                    // adKind is fixed to ALL just above, so this switch selects
                    // BASIC_GET_LIST_AOS_ALL. The other cases map each PARAM_AD_KIND to its own
                    // list request.
                    switch (adKind) {
                        case ALL:
                            reqKind = REQUEST_KIND.BASIC_GET_LIST_AOS_ALL;
                            break;
                        case PARTICIPATE:
                            reqKind = REQUEST_KIND.BASIC_GET_LIST_AOS_PARTICIPATE;
                            break;
                        case SHOPPING:
                            reqKind = REQUEST_KIND.BASIC_GET_LIST_AOS_SHOPPING;
                            break;
                        case CPI:
                            reqKind = REQUEST_KIND.BASIC_GET_LIST_AOS_CPI;
                            break;
                        case CPE:
                            reqKind = REQUEST_KIND.BASIC_GET_LIST_AOS_CPE;
                            break;
                        case CPA:
                            reqKind = REQUEST_KIND.BASIC_GET_LIST_AOS_CPA;
                            break;
                        default:
                            reqKind = null;
                            break;
                    }
                    // placementUid and pickerUid are read through Common.mainActivity, which
                    // onCreate set to this activity. The returned items are delivered to
                    // OfferwallResultObserver2 along with adKind.
                    new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                            .get(PointClickViewModel.class)
                            .getAdList(reqKind, Common.getAppVersion(), Common.mainActivity.placementUid, Common.getStoredToken(), Common.mainActivity.pickerUid, Common.getIpAddress())
                            .observe(this, new OfferwallResultObserver2(this, adKind, 2));
                } catch (Exception ex) {
                    SupportUtils.logWarningWithCaller("Fail to updateAdItemListView. Exception=" + Log.getStackTraceString(ex));
                }
                // The adapter is attached whether or not the request threw; items arrive later
                // through the observer.
                vpAdListInterstitial.setAdapter(interstitialAdapter);
                break;
            }

            default:
                displayKind = OFFERWALL_DISPLAY_KIND.CARD_MODE;    // change forcely
                setupTabs();
        }
    }

    /**
     * Compares only day-of-month numbers. For example, today 15 with a saved "14" gives 1 and
     * opens PointClickSplashActivity, and a saved "15" gives 0 and opens nothing. The default "0"
     * never equals a real day, so a first run always opens the splash.
     */
    public final void showSplashIfDayChanged() {
        if(dailySplashCheck) {
            long currentTime = System.currentTimeMillis();
            Date dateformat = new Date(currentTime);

            // A stored value that is not numeric makes Integer.parseInt throw
            // NumberFormatException.
            String saveDate = Common.prefs.getString(Common.activity.getResources().getString(R.string.PREF_SPLASH_DAILY_SHOW_DAY), "0");
            int splashDay =  Integer.parseInt(new SimpleDateFormat("dd").format(dateformat))-Integer.parseInt(saveDate);
            if(splashDay != 0) {
                Intent intent = new Intent(this, PointClickSplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
    }

    /**
     * Posting to the UI thread lets background callbacks show the toast.
     */
    public final void showMessageOnUi(Context context, String message) {
        runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Reads PREF_INTRO_CHECKED. If it is false, posts a non-cancelable dialog whose confirm button
     * stores true, so later launches skip the dialog. Returns true only when the dialog was
     * queued.
     */
    public final boolean showIntroIfNeeded(boolean forceIntro) {
        boolean introDisplayed = false;    // intro may or may not displayed !!

        if (!Common.prefs.getBoolean(Common.activity.getResources().getString(R.string.PREF_INTRO_CHECKED), false)) {
            runOnUiThread(() -> new AlertDialog.Builder(this).setTitle(R.string.cyvevia_intro_title).setMessage(R.string.cyvevia_intro_message).setCancelable(false)
                    .setPositiveButton(R.string.cyvevia_confirm, (dialog, which) -> Common.prefs.edit().putBoolean(Common.activity.getResources().getString(R.string.PREF_INTRO_CHECKED), true).apply()).show());
            introDisplayed = true;
        }

        return introDisplayed;
    }

    /**
     * If a splash is alive, retargets its looping animator to end at time, adds another
     * AnimationUpdateListener on each call, and replaces the -1 repeat count set in the splash's
     * onCreate with 0. Separately, it runs a 1-second animator from 0 to time that feeds
     * BannerPageChangeCallback.
     */
    public final void animateSplashProgress(long time, String zero) {
        if (Common.splashActivity != null) {
            Common.splashActivity.progressAnimator.setFloatValues(time);
            Common.splashActivity.progressAnimator.addUpdateListener(new AnimationUpdateListener(zero,1));
            Common.splashActivity.progressAnimator.setRepeatCount(0);
        }
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0F,time);
        progressAnimator.addUpdateListener(new BannerPageChangeCallback(2, this, zero));
        progressAnimator.setDuration(1000L);
        progressAnimator.start();
    }
}
