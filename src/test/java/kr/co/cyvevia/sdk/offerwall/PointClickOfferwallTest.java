/*
 * Drives the offerwall SDK's activities under Robolectric against the CyveviaHost from
 * CyveviaServerTest. It covers opening the native offerwall through PointClickAd, the intro
 * dialog, display kinds, tabs, ad lists, detail page, splash, history and question form. It then
 * covers the web offerwall's JavaScript bridge, install confirmation and the floating CPC screen.
 * Robolectric records the activities the SDK starts instead of launching them, so tests fetch
 * those intents with nextStarted or nextStartedOf and build the activities themselves. Server
 * answers arrive on other threads, so most checks poll with waitFor and read the host's records of
 * views, joins, rewards and questions.
 */
package kr.co.cyvevia.sdk.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.Common;
import server.CyveviaHost;
import server.StandInServer;
import app.offerwall.listeners.OfferHost;

import kr.co.cyvevia.sdk.offerwall.core.PointClickAd;
import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.events.PackageReceiver;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.FinishQnARegisterActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.FloatingCpcActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickSplashActivity;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.CommonAdListFragment;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;

@RunWith(RobolectricTestRunner.class)
public class PointClickOfferwallTest extends CyveviaServerTest {

    /**
     * The plain activity the SDK is launched from; showOfferwall, openWebOfferwall and the
     * floating CPC test each replace it.
     */
    private Activity app;

    /** The way MainActivity.showPointClickOfferwall opens it. */
    private Intent showOfferwall(String placementUid) {
        // init's second argument becomes the picker_uid extra, which is why host checks in the
        // native tests use "K1_MISSION". The returned intent is the first one app started, and no
        // activity has been created from it yet.
        app = Robolectric.buildActivity(Activity.class).setup().get();
        PointClickAd.init(placementUid, "K1_MISSION");
        PointClickAd.showOfferwall(app, "Mission", 5);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * With introSeen, the preference the intro dialog would set is written first. commit() is
     * synchronous, so the value is stored before the activity is created.
     */
    private PointClickOfferwallMainActivity openOfferwall(boolean introSeen) {
        if (introSeen) {
            RuntimeEnvironment.getApplication().getSharedPreferences("pointclick_offerwall", 0).edit()
                    .putBoolean("PREF_INTRO_CHECKED", true).commit();
        }
        return Robolectric.buildActivity(PointClickOfferwallMainActivity.class, showOfferwall("P1")).setup().get();
    }

    /**
     * Returns the first fragment of the given type, or null while none is attached, which is why
     * callers poll it inside waitFor. A non-null adKind also requires a matching adKind and casts
     * the fragment to CommonAdListFragment, so adKind may only be given with that type.
     */
    private static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity activity, Class<T> type, PARAM_AD_KIND adKind) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && (adKind == null || ((CommonAdListFragment) fragment).adKind == adKind)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Takes started intents off the activity's queue until one has the given action. Every intent
     * passed over is consumed and cannot be read again. Returns null when the queue runs out, so
     * it can serve as a waitFor condition.
     */
    private static Intent nextStarted(Activity activity, String action) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /**
     * Counts every request the server has received so far with exactly this path, for
     * before-and-after comparisons.
     */
    private int calls(String path) {
        int count = 0;
        for (StandInServer.Request request : server.received()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }

    @Test
    public void showOfferwallOpensTheOfferwallWithItsExtras() {
        Intent intent = showOfferwall("P1");

        assertEquals(PointClickOfferwallMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("P1", intent.getStringExtra("placement_uid"));
        assertEquals("K1_MISSION", intent.getStringExtra("picker_uid"));
        assertEquals("Mission", intent.getStringExtra("main_title"));
        assertEquals(OFFERWALL_DISPLAY_KIND.DEFAULT, intent.getSerializableExtra("offerwall_display_type"));
        // Building the activity from the intent is enough to make it Common.mainActivity, which
        // startServer had set to null.
        PointClickOfferwallMainActivity main = Robolectric.buildActivity(PointClickOfferwallMainActivity.class, intent).setup().get();
        assertEquals("Mission", main.tvActionBarMainTitle.getText().toString());
        assertSame(main, Common.mainActivity);
    }

    @Test
    public void nativeOfferwallShowsIntroTabsRewardTotalAndMore() {
        // The intro preference is left unset, so the latest dialog is expected to be the intro.
        // Its positive button stores PREF_INTRO_CHECKED in Common.prefs.
        PointClickOfferwallMainActivity main = openOfferwall(false);
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so work posted by the click runs before the preference is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Common.prefs.getBoolean("PREF_INTRO_CHECKED", false));

        // Three tabs appear once the media answer arrives, and the CARD media from
        // CyveviaServerTest gives CARD_MODE.
        waitFor(() -> main.tlAdType.getTabCount() == 3);
        assertEquals(OFFERWALL_DISPLAY_KIND.CARD_MODE, main.displayKind);
        assertEquals("참여하기", main.tlAdType.getTabAt(1).getText().toString());
        // The "all" page's rewards (1000 + 500 + 300; the CPC ad is not listed) count up.
        waitFor(() -> main.tvTotalAvailableRewardPointValue.getText().toString().equals("1,800"));
        assertEquals("P", main.tvTotalAvailableRewardPointUnit.getText().toString());

        main.btnMoveToMore.performClick();
        assertEquals(ActionMoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialKindShowsTheCardPagerWhoseCardOpensItsDetail() {
        // The media is replaced before the offerwall opens, so the first media request already
        // sees INTERSTITIAL.
        host.media("INTERSTITIAL", false);
        PointClickOfferwallMainActivity main = openOfferwall(true);

        // The pager is expected to hold three of the host's four ads, as the list pages do.
        waitFor(() -> main.interstitialAdapter != null && main.interstitialAdapter.getCount() == 3);
        assertEquals(View.VISIBLE, main.rlFullscreenArea.getVisibility());
        assertEquals(View.GONE, main.rlTabArea.getVisibility());

        // Pages are added at index 0, so the first ad's card is the pager's last child.
        main.vpAdListInterstitial.getChildAt(main.vpAdListInterstitial.getChildCount() - 1)
                .findViewById(R.id.cyvevia_rl_card_area).performClick();
        // nextStartedOf skips and consumes any other intents main started before the detail.
        Intent detail = nextStartedOf(main, AdItemDetailActivity.class);
        assertEquals("A1", ((AdItem) detail.getSerializableExtra("selected_ad_item")).getAdKey());
    }

    @Test
    public void splashOpensOnANewDayAndCanBeSkippedForToday() {
        // A true second argument to media is expected to make the splash open when the offerwall
        // starts.
        host.media("CARD", true);
        PointClickOfferwallMainActivity main = openOfferwall(true);
        Intent[] started = new Intent[1];
        // The lambda can only capture effectively final locals, so the intent is kept in a
        // one-element array. nextStartedOf consumes it, so it cannot be fetched a second time.
        waitFor(() -> (started[0] = nextStartedOf(main, PointClickSplashActivity.class)) != null);
        Intent splashIntent = started[0];
        PointClickSplashActivity splash = Robolectric.buildActivity(PointClickSplashActivity.class, splashIntent).setup().get();
        assertSame(splash, Common.splashActivity);

        splash.tvDoNotShowToday.performClick();
        assertTrue(splash.isClosing);
        // The stored value is only the two-digit day of the month from the default-zone clock.
        assertEquals(new SimpleDateFormat("dd").format(new Date()), Common.prefs.getString("PREF_SPLASH_DAILY_SHOW_DAY", null));
    }

    /**
     * Like nextStarted, but matches the component's class name. Intents without a component, such
     * as implicit view intents, are skipped and consumed.
     */
    private static Intent nextStartedOf(Activity activity, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    @Test
    public void adListPagesListByKindRefreshAndOpenTheDetail() throws Exception {
        PointClickOfferwallMainActivity main = openOfferwall(true);
        // The ALL page is attached only after the server answers, so its presence is awaited
        // before its adapter is read.
        waitFor(() -> page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL) != null);
        CommonAdListFragment all = page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL);
        waitFor(() -> all.adListAdapter.getItemCount() == 3);

        main.tlAdType.getTabAt(1).select();
        // Selecting tab 1 creates the PARTICIPATE page, which is expected to list two of the ads.
        waitFor(() -> page(main, CommonAdListFragment.class, PARAM_AD_KIND.PARTICIPATE) != null
                && page(main, CommonAdListFragment.class, PARAM_AD_KIND.PARTICIPATE).adListAdapter.getItemCount() == 2);

        // The item count is three both before and after the refresh, so a new /ad/list request is
        // what shows the refresh reached the server.
        int before = calls("/ad/list");
        // SwipeRefreshLayout calls its OnRefreshListener for a swipe gesture but not for
        // setRefreshing. The private mListener is therefore read by reflection and invoked
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(all.swprlRefreshOfferwallAdList)).onRefresh();
        waitFor(() -> calls("/ad/list") > before && all.adListAdapter.getItemCount() == 3);
        all.fabBackToTop.performClick();

        // Position 0 is expected to be A1, the first ad registered on the host.
        all.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStartedOf(main, AdItemDetailActivity.class);
        assertEquals("A1", ((AdItem) detail.getSerializableExtra("selected_ad_item")).getAdKey());
    }

    @Test
    public void adDetailCountsTheViewJoinsChecksTheRewardAndAsks() {
        PointClickOfferwallMainActivity main = openOfferwall(true);
        waitFor(() -> page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL) != null
                && page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL).adListAdapter.getItemCount() == 3);
        // The first ALL item is A1, the 1000-point CPI ad with a market link. The detail is built
        // straight from it rather than by a click, and its controller is kept for the pause and
        // resume below.
        AdItem item = (AdItem) page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL).adListAdapter.adItems.get(0);
        ActivityController<AdItemDetailActivity> controller = Robolectric.buildActivity(AdItemDetailActivity.class,
                new Intent(main, AdItemDetailActivity.class).putExtra("selected_ad_item", item)).setup();
        AdItemDetailActivity detail = controller.get();

        // Opening the detail is expected to record exactly one view of A1 under K1_MISSION and one
        // /ad/reward request. A second view or check would break these equalities and end in a
        // timeout.
        waitFor(() -> host.viewHits("K1_MISSION", "A1") == 1 && calls("/ad/reward") == 1);
        // 1000 points, shown with a thousands separator.
        assertEquals("1,000", detail.tvJoinAdProfit.getText().toString());

        detail.rlJoinAdButtonArea.performClick();
        waitFor(() -> host.isJoined("K1_MISSION", "A1"));
        Intent[] landing = new Intent[1];
        // The landing intent is looked for among main's started activities, not the detail's, and
        // must carry A1's market URL from CyveviaServerTest.
        waitFor(() -> (landing[0] = nextStarted(main, Intent.ACTION_VIEW)) != null);
        assertEquals("market://details?id=com.example.game", landing[0].getDataString());

        host.reward("K1_MISSION", "A1");
        // After the host marks A1 rewarded, the test expects a pause and resume to refresh the
        // detail to its completed label.
        controller.pause().resume();
        waitFor(() -> "참여 완료".equals(detail.tvJoinAdProfitUnit.getText().toString()));

        detail.btnAskQuestion.performClick();
        Intent ask = nextStartedOf(detail, ActionMoreActivity.class);
        // The question button is expected to open the more screen on its QnA tab.
        assertEquals(ActionMoreActivity.TAB_QNA, ask.getIntExtra(ActionMoreActivity.EXTRA_TAB, 0));
    }

    @Test
    public void historyTabListsTheRewardedAds() {
        // Two rewards are registered, but only the K1_MISSION one, the picker init set, is
        // expected in the history list.
        host.reward("K1_MISSION", "A2").reward("K2", "A1");
        PointClickOfferwallMainActivity main = openOfferwall(true);
        ActionMoreActivity more = Robolectric.buildActivity(ActionMoreActivity.class, new Intent(main, ActionMoreActivity.class)).setup().get();

        assertEquals(more.getString(0x7f130251), more.tvHistoryDateLimit.getText().toString());
        waitFor(() -> page(more, CommonAdListFragment.class, null) != null
                && page(more, CommonAdListFragment.class, null).adListAdapter.getItemCount() == 1);
        assertEquals("A2", ((AdItem) page(more, CommonAdListFragment.class, null).adListAdapter.adItems.get(0)).getAdKey());
        // The view holder exists only after the RecyclerView lays out its first row, so it is
        // awaited separately from the adapter count.
        waitFor(() -> page(more, CommonAdListFragment.class, null).recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The row's history date is expected to equal today's date in LocalDate's ISO form.
        assertEquals(java.time.LocalDate.now().toString(), ((kr.co.cyvevia.sdk.offerwall.ui.adapters.AdItemListViewHolder) page(more, CommonAdListFragment.class, null)
                .recyclerView.findViewHolderForAdapterPosition(0)).historyDate.getText().toString());
    }

    /**
     * Opens the web offerwall directly with picker K1 rather than through PointClickAd, so the web
     * tests check the host under "K1".
     */
    private PointClickOfferwallWebViewActivity openWebOfferwall() {
        app = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(app, PointClickOfferwallWebViewActivity.class)
                .putExtra("placement_uid", "P1").putExtra("picker_uid", "K1").putExtra("main_title", "Web").putExtra("btn_template", 6);
        return Robolectric.buildActivity(PointClickOfferwallWebViewActivity.class, intent).setup().get();
    }

    /**
     * Registers a package with Robolectric's package manager so install checks find it. Only the
     * package names are filled in.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void webOfferwallBridgeJoinsAndConfirmsAnInstall() {
        PointClickOfferwallWebViewActivity web = openWebOfferwall();
        // The page URL is expected to carry the placement and picker extras plus point_color=green
        // for btn_template 6.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/v2/front?placement_uid=P1&picker_uid=K1&point_color=green"));
        // The activity exposes its bridge to the page under the JavaScript name Android.
        OfferHost bridge = (OfferHost) shadowOf(web.webView).getJavascriptInterface("Android");
        assertTrue(bridge.getSdkInfo().contains("\"picker_uid\":\"K1\""));

        // Called while the package is absent, the check records A1 as allowed for install, which
        // the second call needs.
        bridge.checkAppInstall("com.example.game", "CPI", "A1");
        assertTrue(Common.storage.isAllowed("A1", "install"));
        joinAsThePage("A1");
        install("com.example.game");
        // With a join on record and the package present, the second check is expected to reward A1
        // for K1 and clear the allowance.
        bridge.checkAppInstall("com.example.game", "CPI", "A1");
        waitFor(() -> host.isRewarded("K1", "A1") && !Common.storage.isAllowed("A1", "install"));

        // An intent: URI is expected to become a browsable https view intent rather than be
        // started as written.
        bridge.open("intent://offer#Intent;scheme=https;end");
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals("https://offer", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));

        // When the WebView can go back, the back key is consumed and goes back exactly one page.
        shadowOf(web.webView).setCanGoBack(true);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());

        bridge.closePopup();
        // Finishing may be posted, so it is awaited rather than asserted at once.
        waitFor(web::isFinishing);
    }

    @Test
    public void installWithoutAJoinRequestIsRefused() {
        PointClickOfferwallWebViewActivity web = openWebOfferwall();
        OfferHost bridge = (OfferHost) shadowOf(web.webView).getJavascriptInterface("Android");
        // Here the package is installed before any check and there is no join, so A1 never gets
        // the allowance a first check records.
        install("com.example.game");

        bridge.checkAppInstall("com.example.game", "CPI", "A1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal is shown as a toast with a fixed string resource, and no reward reaches the
        // host.
        assertEquals(web.getString(0x7f130054), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isRewarded("K1", "A1"));
    }

    @Test
    public void packageReceiverConfirmsTheInstallOfARequestedAd() {
        PointClickOfferwallWebViewActivity web = openWebOfferwall();
        OfferHost bridge = (OfferHost) shadowOf(web.webView).getJavascriptInterface("Android");
        // Same allowance and join as the bridge test, but the second step comes from a package
        // broadcast instead of a second checkAppInstall.
        bridge.checkAppInstall("com.example.game", "CPI", "A1");
        joinAsThePage("A1");
        // registered as MainActivity registers it
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        RuntimeEnvironment.getApplication().registerReceiver(new PackageReceiver(), filter);

        // Robolectric delivers broadcasts to registered receivers through the main looper, which
        // waitFor idles.
        install("com.example.game");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        waitFor(() -> host.isRewarded("K1", "A1") && !Common.storage.isAllowed("A1", "install"));
    }

    /** The web page's own join of an ad, with the picker uid and device token getSdkInfo gives it. */
    private void joinAsThePage(String adKey) {
        // Sends the join through a fresh PointClickViewModel with placement P1 and picker K1, the
        // values openWebOfferwall uses, then waits until the host records it.
        new kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel().joinAd(kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND.BASIC_JOIN_AD,
                Common.getAppVersion(), "P1", "K1", Common.getStoredToken(), adKey, Common.getIpAddress());
        waitFor(() -> host.isJoined("K1", adKey));
    }

    @Test
    public void questionFormChecksItsInputAndRegisters() {
        // The A2 reward gives the form an ad to ask about. The spinner is expected to hold three
        // entries, and position 2 is A2, as the sent question's ad_key shows.
        host.reward("K1_MISSION", "A2");
        PointClickOfferwallMainActivity main = openOfferwall(true);
        ActionMoreActivity more = Robolectric.buildActivity(ActionMoreActivity.class,
                new Intent(main, ActionMoreActivity.class).putExtra(ActionMoreActivity.EXTRA_TAB, ActionMoreActivity.TAB_QNA)).setup().get();
        waitFor(() -> page(more, RegisterQnAFragment.class, null) != null
                && page(more, RegisterQnAFragment.class, null).adapter.getCount() == 3);
        RegisterQnAFragment form = page(more, RegisterQnAFragment.class, null);
        form.qnaAdListSpinner.setSelection(2);
        form.etInputQuestions.setText("포인트가 안 들어왔어요");
        form.etInputName.setText("Hong");
        // This email lacks a domain, so the email check fails and is reported, even though the
        // privacy box is still unchecked too.
        form.etInputEmailAddress.setText("hong@");
        form.etInputContactNumber.setText("010-1234-5678");

        form.btnRegisterQna.performClick();
        assertEquals(View.VISIBLE, form.tvCheckInputEmailAddress.getVisibility());
        assertEquals(more.getString(R.string.message_invalid_emailAddress), form.tvCheckInputEmailAddress.getText().toString());

        form.etInputEmailAddress.setText("hong@example.com");
        form.btnRegisterQna.performClick();
        // A valid email with the privacy box unchecked is expected to give a toast with a fixed
        // string resource and send no question.
        waitFor(() -> more.getString(0x7f130218).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.questions().isEmpty());

        form.checkBoxQnaAgreePrivacyPolicy.setChecked(true);
        form.btnRegisterQna.performClick();
        waitFor(() -> host.questions().size() == 1);
        // The question is sent with the ad chosen at spinner position 2.
        assertEquals("A2", host.questions().get(0).get("ad_key"));
        waitFor(more::isFinishing);
        // The more screen finishes and starts the confirmation screen. nextStartedOf consumes that
        // intent, which is then used to build it.
        Intent finished = nextStartedOf(more, FinishQnARegisterActivity.class);
        assertNotNull(finished);

        FinishQnARegisterActivity done = Robolectric.buildActivity(FinishQnARegisterActivity.class, finished).setup().get();
        // The confirmation screen toasts the result message it received in its intent extra.
        waitFor(() -> finished.getStringExtra("responseResultMessage").equals(ShadowToast.getTextOfLatestToast()));
        done.btnConfirmFinishQnaRegister.performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void floatingCpcShowsOneCpcAdWithItsTimer() {
        app = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(app, FloatingCpcActivity.class)
                .putExtra("placement_uid", "P1").putExtra("picker_uid", "K1").putExtra("btn_template", 2);
        FloatingCpcActivity cpc = Robolectric.buildActivity(FloatingCpcActivity.class, intent).setup().get();

        // C1, the only CPC ad on the host, is expected as the one ad shown.
        waitFor(() -> "Click Four".equals(cpc.titleText.getText().toString()));
        // The sliding panel is expected to reach EXPANDED by itself after the ad loads.
        waitFor(() -> cpc.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        cpc.secondaryButton.performClick();
        assertTrue(cpc.isFinishing());
    }

    @Test
    public void refusedMediaInfoFallsBackToTheRequestedDisplayKind() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pointclick_offerwall", 0).edit()
                .putBoolean("PREF_INTRO_CHECKED", true).commit();
        // Only P1 is registered on the host, and this opens with P9.
        PointClickOfferwallMainActivity main = Robolectric.buildActivity(PointClickOfferwallMainActivity.class, showOfferwall("P9")).setup().get();

        // The server refuses the unknown placement; the intent's kind (DEFAULT) is laid out as cards.
        waitFor(() -> main.tlAdType.getTabCount() == 3);
        assertEquals(OFFERWALL_DISPLAY_KIND.CARD_MODE, main.displayKind);
    }

    @Test
    public void emptyAdListShowsTheEmptyMessage() {
        // Registers, for CyveviaHost.HOST, a host with placement P1 but no ads or media. The host
        // field still names the instance built in startServer.
        server.host(CyveviaHost.HOST, new CyveviaHost().placement("P1"));
        PointClickOfferwallMainActivity main = openOfferwall(true);
        waitFor(() -> page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL) != null
                && page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL).tvErrorMessage.getVisibility() == View.VISIBLE);
        // The error text is compared with a fixed string resource.
        assertEquals(main.getString(0x7f130293), page(main, CommonAdListFragment.class, PARAM_AD_KIND.ALL).tvErrorMessage.getText().toString());
    }
}
