/*
 * Hosts the offerwall's tabbed ad list. onCreateView wires a ViewPager and its TabPagerAdapter to
 * the tab bar, and an OfferwallPresenter, created lazily on the first onPause or onResume, loads
 * the ads. onResume starts loading, registers the presenter's retry receiver and subscribes a
 * throttled event stream. onPause flushes cached impressions, unregisters that receiver and clears
 * those subscriptions, so the two calls must stay paired. onDestroy disposes the presenter's work,
 * and an error view and a one-time reward intro view can be laid over the list.
 */
package offerwall2

import actions.RetryAction
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import offerwall.api.AdRequests
import app.callbacks2.CallbackAdapter
import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.utils.CountAnimationTextView
import com.brarorio.android.R
import com.braroto.oss.barista.tabs.ANTabBar
import offerwall.detail.TaskRunner
import app.support.DispatchLambda
import disposable.DisposableGroup
import app.offerwall.util.ErrorAction
import offerwall.OfferwallSdk
import offerwall.ParamsFetcher
import offerwall.popup.PopupDialogFragment
import app.ui.RewardTypes
import scheduler.SchedulerProvider
import session.SessionAction
import subject.EventSubject
import widget.PrepareView
import widget.PrepareViewRunnable
import app.webbridge.RetryErrorView
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

open class OfferwallFragment : AdListFragmentBase() {

    // lateinit vars
    lateinit var tabBar: ANTabBar
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: TabPagerAdapter

    // nullable / simple
    var prepareView: RetryErrorView? = null
    @JvmField
    var presenter: OfferwallPresenter? = null

    // booleans
    var prepareShown = false
    var wasPrepared = false

    // repositories / helpers
    val disposables = EventSubject()
    val subscriptions = DisposableGroup(0)

    lateinit var layoutRoot: ViewGroup

    /**
     * The presenter is only created in onPause or onResume here, so calling this before either has
     * run throws.
     */
    fun getPresenter(): OfferwallPresenterContract {
        return presenter ?: throw UninitializedPropertyAccessException("lateinit property presenter has not been initialized")
    }

    /**
     * Replaces any earlier error view instead of stacking a second one: the old view is first
     * detached from its own parent, and prepareView stays null when the fragment has no context.
     */
    fun addPrepareView() {
        if (prepareView != null) {
            val parent = prepareView!!.parent as ViewGroup
            parent.removeView(prepareView)
        }
        prepareView = null
        val context = context
        if (context != null) {
            // The view class is configured on OfferwallSdk and built through its single-Context
            // constructor. The new view is added to the parent of the fragment's root view, so it
            // overlays the list.
            val ofwView = OfferwallSdk.networkErrorViewClass.getDeclaredConstructor(Context::class.java)
                .newInstance(context) as RetryErrorView
            ofwView.setOnRetryListener(RetryAction(this, 25))
            prepareView = ofwView
            (view?.parent as ViewGroup).addView(prepareView)
        }
    }

    /**
     * Runs at most once per fragment instance, because prepareShown is set before anything else,
     * even when there is no context.
     */
    fun showReward(reward: Int) {
        if (!prepareShown) {
            prepareShown = true
            val context = context
            if (context != null) {
                val constructor = DefaultPrepareView::class.java.getDeclaredConstructor(Context::class.java)
                val prepareView = constructor.newInstance(context) as PrepareView
                prepareView.setOnPrepareViewHide(TaskRunner(this, 7))
                rootView.addView(prepareView)

                val rewardType = RewardTypes.getRewardType()
                val name = rewardType?.name
                rewardType?.unit
                if (prepareView is DefaultPrepareView) {
                    val unitTextView =
                        prepareView.findViewById<TextView>(R.id.prepare_unit)
                    if (name != null) {
                        unitTextView.text = "지금 받을 수 있는 " + name + "!"
                    }
                }
                if (prepareView is DefaultPrepareView) {
                    val prepareRewardTextView =
                        prepareView.findViewById<CountAnimationTextView>(R.id.prepare_reward)
                    // The count runs from 0 to reward over the view's text animation duration, and
                    // #,### groups thousands, so 12500 ends as 12,500. A counter that is already
                    // running is left alone.
                    val animatorDuration = prepareView.textAnimationDuration
                    prepareRewardTextView.animator.setDuration(animatorDuration)
                    val decimalFormat = DecimalFormat("#,###")
                    prepareRewardTextView.decimalFormat = decimalFormat
                    if (!prepareRewardTextView.isCounting) {
                        prepareRewardTextView.animator.setIntValues(0, reward)
                        prepareRewardTextView.animator.start()
                    }
                }
                if (prepareView is DefaultPrepareView) {
                    Thread(PrepareViewRunnable(prepareView, 1)).start()
                }
                // Fades the view in from fully transparent to opaque, starting after 50 ms and
                // lasting 400 ms.
                prepareView.alpha = 0.0f
                prepareView.animate().setInterpolator(AccelerateInterpolator())
                    .alpha(1.0f).setStartDelay(50L).setDuration(400L)
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val toReturn = layoutInflater.inflate(R.layout.fragment_offerwall_ad_list, parent, false)
        layoutRoot = toReturn as ViewGroup
        viewPager = layoutRoot.findViewById(R.id.view_pager) as ViewPager
        val childFragmentManager = this.childFragmentManager
        pagerAdapter = TabPagerAdapter(this, childFragmentManager)
        viewPager.adapter = pagerAdapter
        val pageChangeListener = PageChangeListener(this)
        // The page change listener, the tab selection listener and setupWithViewPager together
        // keep the tab bar and the pager on the same index.
        viewPager.addOnPageChangeListener((pageChangeListener))
        tabBar = this.layoutRoot.findViewById(R.id.ownTabBar)
        val tabSelectedListener = TabSelectedListener(this)
        tabBar.addOnTabSelectedListener((tabSelectedListener))
        tabBar.setupWithViewPager(viewPager)
        return toReturn
    }

    final override fun onDestroy() {
        // Clears the SDK's reference to the current view before the fragment is torn down.
        OfferwallSdk.currentView = null
        super.onDestroy()
        // The null check keeps getPresenter from throwing when the fragment never reached onPause
        // or onResume.
        if (presenter != null) {
            val disposables = (getPresenter() as OfferwallPresenter).disposables
            disposables.dispose()
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Finds the popup bottom sheet by its tag. Allowing state loss keeps the dismissal from
        // failing after the state may already have been saved.
        val bottomSheet = childFragmentManager.findFragmentByTag("vellezoOfwPopupBottomSheet")
        if (bottomSheet != null) {
            val dialog = if (bottomSheet is PopupDialogFragment) bottomSheet else null
            dialog?.dismissAllowingStateLoss()
        }
    }

    final override fun onPause() {
        super.onPause()
        if (presenter == null) {
            val adRepository = OfferwallSdk.adRepository
            val requireActivity = requireActivity()
            val applicationContext = requireActivity.applicationContext
            presenter = OfferwallPresenter(
                adRepository,
                this,
                applicationContext
            )
        }
        // The cached impressions are copied out and the cache is emptied before sending, so a
        // failed request does not leave them behind to be sent again.
        val presenter = getPresenter() as OfferwallPresenter
        val adCache = presenter.cache
        val values = adCache.values
        val toList = values.toList()
        adCache.clear()

        // No request is made when nothing was cached. The subscription is kept in the presenter's
        // disposables so that onDestroy can cancel it.
        if (toList.size > 0) {
            val subscribe = AdRequests.sendImpressions(toList).subscribe(
                SessionAction(13),
                SessionAction(14),
                ErrorAction<Any?>(19)
            )
            presenter.disposables.add(subscribe)
        }
        // Undoes the registration made in onResume. Clearing subscriptions drops the throttled
        // subscription, so the next onResume can add a fresh one.
        LocalBroadcastManager.getInstance(presenter.context)
            .unregisterReceiver(presenter.retryAction)
        subscriptions.clear()
    }

    final override fun onResume() {
        super.onResume()
        if (presenter == null) {
            val adRepository = OfferwallSdk.adRepository
            val requireActivity = requireActivity()
            val applicationContext = requireActivity.applicationContext
            presenter = OfferwallPresenter(
                adRepository,
                this,
                applicationContext
            )
        }
        val presenter = getPresenter() as OfferwallPresenter
        val context = presenter.context
        // Skips a new load while the presenter reports one in progress, so repeated resumes do not
        // stack requests.
        if (!presenter.loading) {
            presenter.loadAds()
        }
        // The retry receiver listens for the local postback_complete broadcast only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            presenter.retryAction,
            IntentFilter("postback_complete")
        )
        // Parameters are fetched on a plain thread of their own, and only once the SDK instance
        // exists.
        if (OfferwallSdk.getInstanceIfInitialized() != null) {
            val params = OfferwallSdk.getParams()
            val paramsFetcher = ParamsFetcher(params, context)
            Thread(paramsFetcher).start()
        }
        // let at most one event per second through
        val unit = TimeUnit.SECONDS
        val scheduler = SchedulerProvider.get()
        // throttleFirst lets through the first event of each one-second window and drops the rest,
        // so events at 0.0 s, 0.3 s and 1.2 s yield the first and the third.
        val throttle = disposables.throttleFirst(1L, unit, scheduler)

        val action = DispatchLambda(this, 27)
        val subscription = throttle.subscribe(CallbackAdapter(action, 28))
        subscriptions.add(subscription)

    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records whether the reward intro had already been shown when the view was created.
        wasPrepared = prepareShown
    }

    final override fun attachView(value: Any?) {
        throw NullPointerException()
    }
}
