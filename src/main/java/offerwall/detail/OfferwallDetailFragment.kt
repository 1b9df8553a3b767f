/*
 * Shows the detail screen for one ad and routes its actions to an AdParticipator presenter. bindAd
 * fills the texts, notice rows, images and call-to-action button from the ad's ViewItemsInfo. When
 * the button label holds a countdown placeholder, a one-second interval rewrites it through
 * updateCountdownText. Clicks go through ActionClickListener into two PublishSubjects, which
 * onResume subscribes with a one-second throttle and hands to DetailCallback, while onPause clears
 * the collected subscriptions and unregisters the postback receiver. The presenter's delayCpcData
 * is carried across recreation through the saved-state bundle, and onResume consumes it once,
 * either completing the delayed CPC or reloading.
 */
package offerwall.detail

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import rx.CompositeDisposable
import androidx.core.os.BundleCompat
import co.vellezo.offerwall.R
import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData

import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall.ParamsFetcher
import offerwall.PostbackInfo
import app.ui.ImageLoader2
import app.ui.RewardTypes
import app.webbridge.AlertDialogBuilder
import app.webbridge.RetryErrorView
import app.callbacks2.CallbackAdapter
import app.lifecycle.ParticipateClickHandler
import adui.GlobalLayoutListener

import java.util.concurrent.TimeUnit

/**
 * The lateinit views are assigned only in onViewCreated, so bindAd and the countdown code must not
 * run before it.
 */
open class OfferwallDetailFragment : AdDetailView() {
    /**
     * Set in onCreateView to the inflated root; the layout's root must be a ViewGroup for that
     * cast to pass.
     */
    var contentRoot
            : ViewGroup? = null
    var eventNoticeText
            : TextView? = null
    /**
     * The last ad passed to bindAd, which is null before the first bind; the ticker setup and
     * showParticipateError read it.
     */
    var currentAd: Ad? = null
    var ctaButton: Button? = null
    /**
     * Fed by ActionClickListener. A PublishSubject delivers only to current subscribers, so clicks
     * made while no onResume subscription is active reach nothing.
     */
    val participateClicks: PublishSubject<String> = PublishSubject.create()
    val timestampClicks: PublishSubject<Long> = PublishSubject.create()
    /**
     * Collects the click and countdown subscriptions; onPause clears it and onResume adds the
     * click subscriptions again.
     */
    val disposables: CompositeDisposable = CompositeDisposable(0)
    val layoutId = R.layout.offerwall_detail_fragment_layout
    /**
     * Assigned only through setPresenter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AdParticipator
    var retryView: RetryErrorView? = null
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    lateinit var infoSubtitleText: TextView
    lateinit var offerwallView: View
    lateinit var detailImage: ImageView
    lateinit var eventImage: ImageView
    /**
     * Replaces each countdown placeholder whose target time is non-zero with the time remaining.
     * ad.viewItemsInfo and its callToAction must be non-null, or the !! calls throw. The button is
     * left untouched when it is missing or no placeholder was replaced.
     */
    fun updateCountdownText(ad: Ad) {
        val button = ctaButton
        if (button != null) {
            val viewItemsInfo = ad.viewItemsInfo!!
            var callToAction: String = viewItemsInfo.callToAction!!
            var text: String?
            var textSize: Float
            text = null
            textSize = 0.0F
            if (ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}")) {
                // Seconds left by server time, truncated and then clamped at 0. For example, a
                // target 90,061,000 ms ahead gives 90061 s, which is at least a day, so the day
                // count is 1 and the hours are 3661 / 3600 = 1.
                var remaining: Long =
                        (ad.nextParticipateAt - VellezoHelper.getServerTime()) / 1000
                if (remaining < 0L) remaining = 0
                if (remaining >= 86400L) {
                    val secondsPerDay: Long = 86400
                    val secondsPerHour: Long = 3600
                    text = String.format("%d일 %02d시간 남음", remaining / secondsPerDay, remaining % secondsPerDay / secondsPerHour)
                } else {
                    val secondsPerHour: Long = 3600
                    val secondsPerMinute: Long = 60
                    text = String.format(
                            "%02d:%02d:%02d",
                            remaining / secondsPerHour,
                            remaining % secondsPerHour / secondsPerMinute,
                            remaining % secondsPerMinute
                    )
                }
                callToAction = callToAction.replace(
                        "{NEXT_PARTICIPATE_TIME}",
                        text
                )
                textSize = 18.0F
            }
            // This runs after the first replacement. If both placeholders are present, text ends
            // up holding the delay time, and the spans below are placed around that one.
            if (ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}")) {
                var remaining: Long = (ad.delayCompleteAt - VellezoHelper.getServerTime()) / 1000
                if (remaining < 0L) remaining = 0
                if (remaining >= 86400L) {
                    val secondsPerDay: Long = 86400
                    val secondsPerHour: Long = 3600
                    text = String.format("%d일 %02d시간 남음", remaining / secondsPerDay, remaining % secondsPerDay / secondsPerHour)
                } else {
                    val secondsPerHour: Long = 3600
                    val secondsPerMinute: Long = 60
                    text = String.format("%02d:%02d:%02d", remaining / secondsPerHour, remaining % secondsPerHour / secondsPerMinute, remaining % secondsPerMinute)
                }
                callToAction = callToAction.replace(
                        "{DELAY_COMPLETE_TIME}",
                        text
                )
                textSize = 18.0F
            }
            // text is non-null only if a placeholder was replaced, and textSize is then 18.
            if (text != null) {
                // Everything before the first occurrence of text gets 18dp bold, the time itself
                // gets textSize dp in normal style, and anything after it keeps the button's own
                // styling.
                val spannableString = SpannableString(callToAction)
                val styleSpanBold = StyleSpan(Typeface.BOLD)
                val styleSpanNormal = StyleSpan(Typeface.NORMAL)
                spannableString.setSpan(
                        AbsoluteSizeSpan(18, true),
                        0,
                        spannableString.indexOf(text),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableString.setSpan(
                        styleSpanBold,
                        0,
                        spannableString.indexOf(text),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableString.setSpan(
                        AbsoluteSizeSpan(textSize.toInt(), true),
                        spannableString.indexOf(text),
                        spannableString.indexOf(text) + text.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableString.setSpan(
                        styleSpanNormal,
                        spannableString.indexOf(text),
                        spannableString.indexOf(text) + text.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                button.text = spannableString
                return
            }
        }
    }
    /**
     * Sets the label, picks the enabled or disabled look from callToActionEnabled, and makes the
     * text bold. When the label holds an active countdown placeholder, it switches to normal
     * weight, formats the time at once and starts the per-second refresh. The participate click
     * listener is set in every case.
     */
    open fun bindActionButton(ad: Ad, viewItemsInfo: ViewItemsInfo) {
        val button = ctaButton
        if (button != null) {
            button.text = viewItemsInfo.callToAction
            button.isAllCaps =
                    false
            if (!viewItemsInfo.callToActionEnabled) {
                button.setBackgroundResource(R.drawable.offerwall_detail_normal_button_disabled)
                button.setTextColor(button.resources.getColor(R.color.color999999))
            } else {
                button.setBackgroundResource(R.drawable.offerwall_detail_normal_button_enabled)
                button.setTextColor(button.resources.getColor(R.color.white))
            }
            button.setTypeface(button.typeface, Typeface.BOLD)
            // True when nextParticipateAt is non-zero and the label holds {NEXT_PARTICIPATE_TIME},
            // or else when delayCompleteAt is non-zero and it holds {DELAY_COMPLETE_TIME}; this
            // reads ad.viewItemsInfo rather than the parameter.
            val showCountdown: Boolean = run {
                if (ad.nextParticipateAt != 0L) {
                    val viewItemsInfo = ad.viewItemsInfo!!
                    val callToAction = viewItemsInfo.callToAction!!
                    if (callToAction.contains("{NEXT_PARTICIPATE_TIME}")) return@run true
                }
                if (ad.delayCompleteAt != 0L) {
                    val viewItemsInfo: ViewItemsInfo = ad.viewItemsInfo!!
                    val callToAction = viewItemsInfo.callToAction!!
                    return@run callToAction.contains("{DELAY_COMPLETE_TIME}")
                }
                return@run false
            }
            if (showCountdown) {
                button.setTypeface(button.typeface, Typeface.NORMAL)
                // Formatted right away, so the time shows before the interval's first tick one
                // second later.
                updateCountdownText(ad)
                val current = currentAd
                // bindAd sets currentAd before calling this method, so on that path the ticker
                // always starts.
                if (current != null) {
                    // Refreshes the countdown text every second
                    val observeOn: Observable<Long> =
                            Observable.interval(1L, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                    val subscribeOn: Observable<Long> = observeOn.subscribeOn(Schedulers.computation())
                    val tickHandler: ParticipateClickHandler = ParticipateClickHandler(1, this, current);
                    val callbackAdapter: CallbackAdapter = CallbackAdapter(tickHandler, 15)
                    val disposable: Disposable = subscribeOn.subscribe(callbackAdapter)
                    // Kept in disposables so that onPause's clear reaches it; onResume does not
                    // recreate the ticker, only another bind does.
                    disposables.add(disposable)
                }
            }
            button.setOnClickListener(ActionClickListener(this, 1));
        }
    }

    /**
     * Shows the offer view and records the ad even when viewItemsInfo is null. Every other step
     * needs viewItemsInfo and the lateinit views.
     */
    override fun bindAd(ad: Ad) {
        offerwallView.visibility = View.VISIBLE
        currentAd = ad
        val viewItemsInfo = ad.viewItemsInfo
        if (viewItemsInfo != null) {
            val image = viewItemsInfo.image
            // Images load only while the fragment is attached and the URL is not blank; otherwise
            // the view keeps what it had.
            if (image != null && !image.isBlank() && context != null) {
                ImageLoader2.loadImage(viewItemsInfo.image, detailImage)
            }
            val title = viewItemsInfo.title
            var title2: CharSequence
            // Newlines become <br/> before Html.fromHtml, because HTML parsing treats a raw
            // newline as whitespace; a null or empty title shows as empty text.
            title2 = if (title != null && title.isNotEmpty()) {
                var title3 = viewItemsInfo.title
                if (title3 != null) title3 = title3.replace("\n", "<br/>")
                Html.fromHtml(title3)
            } else ""
            titleText.text = title2
            val subtitle = viewItemsInfo.subtitle
            // The subtitle gets the same newline handling, reusing title2.
            title2 = if (subtitle != null && subtitle.isNotEmpty()) {
                var subtitle3 = viewItemsInfo.subtitle
                if (subtitle3 != null) subtitle3 = subtitle3.replace("\n", "<br/>")
                Html.fromHtml(subtitle3)
            } else ""
            subtitleText.text = title2
            val eventNotice = viewItemsInfo.eventNotice
            // Skipped when the notice view was not found in onViewCreated.
            eventNoticeText?.text = if (eventNotice != null && eventNotice.isNotEmpty()) {
                Html.fromHtml(eventNotice.replace("\n", "<br/>"))
            } else ""

            val noticeDetail = viewItemsInfo.noticeDetail
            // A non-blank noticeDetail is shown as rows in the notice list, and infoSubtitleText
            // is hidden and cleared in both branches.
            if (noticeDetail != null && !noticeDetail.isBlank()) {
                infoSubtitleText.visibility = View.GONE
                infoSubtitleText.text = ""
                // The list container is emptied first, so a repeated bindAd replaces the rows
                // instead of appending to them.
                viewItemsInfo.noticeDetail?.let { n ->
                    rootView.findViewById<LinearLayout>(R.id.notice_detail_list).removeAllViews()
                    // The bullet with a trailing space is listed first, and Kotlin's split takes
                    // the first listed delimiter that matches at each position, so the space is
                    // consumed. For example, "・ A\n・ B" gives "", "A\n" and "B", and the empty
                    // piece is skipped.
                    val last = n.split("・ ", "・")
                    val resultList: MutableList<Int> = mutableListOf<Int>();
                    var startIndex: Int = 0;
                    var searchIndex: Int = 0;
                    for (i in last) {
                        if (i.isEmpty())
                            continue;
                        startIndex = searchIndex;
                        resultList.add(startIndex)

                        searchIndex = i.length + startIndex;
                        resultList.add(searchIndex - 1);

                        val notice: String = i.replace("\n", "");
                        val newStringF = i.replace("\n", "")
                        // Each piece becomes one inflated full-width row with its newlines removed
                        // and a bottom margin of ow_detail_padding_size_8.
                        val v = View.inflate(requireContext(), R.layout.offerwall_detail_item, null) as LinearLayout
                        val title = v.findViewById<TextView>(R.id.title)
                        title.text = newStringF

                        val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        param.setMargins(0,0,0,resources.getDimension(R.dimen.ow_detail_padding_size_8).toInt())
                        v.layoutParams = param
                        rootView.findViewById<LinearLayout>(R.id.notice_detail_list).addView(v)
                    }
                }
            } else {
                infoSubtitleText.visibility = View.GONE
                infoSubtitleText.text = ""
            }
            val eventNoticeImage = viewItemsInfo.eventNoticeImage
            // The event image is made visible only here; a blank or missing URL leaves its
            // visibility as the layout or an earlier bind set it.
            if (eventNoticeImage != null && !eventNoticeImage.isBlank() && context != null) {
                eventImage.visibility = View.VISIBLE
                ImageLoader2.loadImage(viewItemsInfo.eventNoticeImage, eventImage)
            }
            val titleBar = viewItemsInfo.titleBar
            if (titleBar != null) {
                this.setActionBarTitle(titleBar)
            }
            // viewItemsInfo is known to be non-null at this point.
            this.bindActionButton(ad, viewItemsInfo)
            // The description view is optional in the layout; when present, its clicks feed
            // timestampClicks through ActionClickListener kind 0.
            val adDescriptionView = rootView.findViewById<Button>(R.id.adDescriptionView)
            if (adDescriptionView != null) {
                adDescriptionView.visibility = View.VISIBLE
                adDescriptionView.setOnClickListener(ActionClickListener(this, 0))
            }
            return;
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        val rootView = inflater.inflate(this.layoutId, container, false)
        setHasOptionsMenu(true)

        // showRetryView later adds its view to this same root.
        contentRoot = rootView as ViewGroup;
        contentRoot!!.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutListener(rootView, 3)
        )

        return rootView
    }
    /**
     * Stores the pending delayed-CPC data under the key that onViewStateRestored reads, so it
     * survives recreation; a null value is stored as null.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("delayCpcData", (getPresenter() as AdParticipator).delayCpcData)
    }
    final override fun onDestroy() {
        // Drops the callback that DetailCallback left on VellezoSdk. ListViewHolder holds this
        // fragment.
        VellezoSdk.successCallback = null
        super.onDestroy()
    }
    /**
     * Sets the R.id.title view inside the action bar's custom view. It returns quietly when the
     * host is not an OfwDetailActivity, and any exception while finding or setting the view is
     * ignored.
     */
    fun setActionBarTitle(title: String?) {
        val act: OfwDetailActivity
        try {
            act = activity as OfwDetailActivity
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val bar = act.supportActionBar
            val titleView: TextView? = bar?.customView?.findViewById(R.id.title)
            titleView?.text = title
        } catch (e: Exception) {
        }
    }
    /**
     * error.message must be non-null, or !! throws before any dialog is built.
     */
    final override fun onError(error: VellezoError) {
        showMessage(error.message!!)
    }
    /**
     * Undoes onResume by unregistering the postback receiver from the same context's
     * LocalBroadcastManager and clearing the subscriptions that onResume adds again.
     */
    final override fun onPause() {
        super.onPause()
        val detailPresenter = getPresenter() as AdParticipator
        LocalBroadcastManager.getInstance(detailPresenter.context)
                .unregisterReceiver(detailPresenter.postbackReceiver)

        this.disposables.clear();

    }
    /**
     * Order matters: the load decision runs before delayCpcData is consumed. A pending delayed CPC
     * therefore suppresses the normal load, and the block below decides between completing it and
     * refreshing.
     */
    final override fun onResume() {
        super.onResume()
        val detailPresenter: AdParticipator = getPresenter() as AdParticipator
        val presenterContext: Context = detailPresenter.context
        // Nothing is requested while a load is running. The first resume uses initialLoadType or
        // "ad_list", and later resumes use "refresh".
        if (!detailPresenter.isLoading) {
            val loadType: String
            if (!detailPresenter.initialLoadRequested) {
                detailPresenter.initialLoadRequested = true
                loadType = detailPresenter.initialLoadType ?: "ad_list"
            } else {
                loadType = "refresh"
            }
            if (detailPresenter.delayCpcData == null) {
                detailPresenter.loadAd(loadType)
            }
        }
        // Registered on every resume and unregistered in onPause, so "postback_complete"
        // broadcasts are received only while the fragment is resumed.
        LocalBroadcastManager.getInstance(presenterContext)
                .registerReceiver(detailPresenter.postbackReceiver, IntentFilter("postback_complete"))

        // ParamsFetcher runs on a new thread on every resume, but only once the SDK instance
        // exists.
        if (VellezoSdk.getInstanceIfInitialized() != null) {
            val params: PostbackInfo = VellezoSdk.getParams()
            Thread(ParamsFetcher(params, presenterContext)).start()
        }
        val delayCpcData: AODelayCpcData? = detailPresenter.delayCpcData
        if (delayCpcData != null) {
            // Cleared before use, so the pending data is acted on only once even if the fragment
            // resumes again.
            detailPresenter.delayCpcData = null
            // Completes the delayed CPC only once its waiting time has passed, otherwise reloads
            if ((System.currentTimeMillis() - delayCpcData.participateTime) / 1000 >= delayCpcData.delayCompletedTime) {
                VellezoSdk.completeDelayCpc(delayCpcData.clickKey, DelayCompleteCallback(detailPresenter, 0))
            } else {
                detailPresenter.loadAd("refresh")
            }
        }
        val unit: TimeUnit = TimeUnit.SECONDS
        // throttleFirst passes the first click in each one-second window, timed on the main
        // thread, and drops the rest, so a double tap reaches DetailCallback once.
        val throttleFirst: Observable<String> =
                participateClicks.throttleFirst(1L, unit, AndroidSchedulers.mainThread())
        // Kind 1 takes the String stream and kind 0 below takes the Long stream, matching the
        // casts inside DetailCallback.
        val participateCallback = DetailCallback(this, 1)
        disposables.add(throttleFirst.subscribe(CallbackAdapter(participateCallback, 13)))

        val throttleFirst2: Observable<Long> =
                timestampClicks.throttleFirst(1L, unit, AndroidSchedulers.mainThread())
        disposables.add(throttleFirst2.subscribe(CallbackAdapter(DetailCallback(this, 0), 14)))
    }

    /**
     * Shows nothing while the fragment is detached.
     */
    fun showMessage(message: String) {
        val context = context
        if (context != null) {
            val builder = AlertDialogBuilder(context)
            builder.message = message
            builder.positiveButtonText = "확인"
            builder.positiveButtonListener = null
            builder.build().show()
        }
    }
    /**
     * The reward name is looked up in RewardTypes by the current ad's rewardTypeId. A fixed
     * default label is used when there is no ad or no name, and only the EXCEED_TIME_CAP message
     * includes it. Any other error value produces an empty message and no dialog.
     */
    override fun showParticipateError(participateError: ParticipateError) {
        var excOperatorName = "리워드"
        val ad = currentAd
        if (ad != null) {
            val byId = RewardTypes.findById(ad.rewardTypeId)
            val rewardName = byId?.name
            if (rewardName != null) {
                excOperatorName = rewardName
            }
        }
        var message = ""
        when (participateError) {
            ParticipateError.ALREADY_DONE -> message = "이미 참여한 이벤트입니다."
            ParticipateError.ALREADY_INSTALLED -> message = "앱이 이미 설치되어 있습니다."
            ParticipateError.NOT_FOUND_PLAYSTORE -> message = "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            ParticipateError.EXCEED_TIME_CAP -> {
                message = "준비된 수량이 모두 소진되었습니다.\n$excOperatorName 준비가 완료되면\n다시 참여 하실 수 있습니다."
            }
            else -> message = ""
        }
        if (message.isNotEmpty()) {
            this.showMessage(message)
        }
    }
    /**
     * Returns the presenter typed as DetailPresenter, so callers cast back to AdParticipator.
     */
    fun getPresenter(): DetailPresenter {
        return this.presenter
    }
    /**
     * worker must be an AdParticipator; any other value, null included, fails the cast.
     */
    final override fun setPresenter(worker: Any?) {
        this.presenter = worker as AdParticipator
    }
    /**
     * Hides and drops the previous retry view, then builds a new one by reflection from
     * VellezoSdk.networkErrorViewClass. That class needs a constructor taking a single Context and
     * must yield a RetryErrorView. The new view gets a ListViewHolder for this fragment as its
     * retry listener and is added to the root ViewGroup; nothing is built while detached.
     */
    fun showRetryView() {
        retryView?.visibility = View.GONE
        this.retryView = null
        val context = this.context
        if (context != null) {
            val coneWorksPerfect =
                    VellezoSdk.networkErrorViewClass.getDeclaredConstructor(Context::class.java)

            val newWorker = coneWorksPerfect.newInstance(context) as RetryErrorView
            newWorker.setOnRetryListener(ListViewHolder(this))
            this.retryView = newWorker
            (view as ViewGroup).addView(this.retryView)
        }
    }
    /**
     * Runs before onStart and onResume, so the delayCpcData restored here is in place when
     * onResume checks it; a bundle without the key sets it to null.
     */
    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val detailPresenter = getPresenter();
            val delayCpcData = BundleCompat.getParcelable(savedInstanceState, "delayCpcData", AODelayCpcData::class.java)
            (detailPresenter as AdParticipator).delayCpcData = delayCpcData
        }

    }
    /**
     * Assigns the lateinit views that bindAd reads, so binding must come after this call.
     */
    final override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        ctaButton = rootView.findViewById(R.id.offerwall_view_cta)
        detailImage = rootView.findViewById(R.id.detailImage)
        eventNoticeText = rootView.findViewById(R.id.notice)
        titleText = rootView.findViewById(R.id.detail_title)
        subtitleText = rootView.findViewById(R.id.subtitle)
        infoSubtitleText = rootView.findViewById(R.id.info_subtitle)
        eventImage = rootView.findViewById(R.id.event_image)
        offerwallView = rootView.findViewById(R.id.offerwall_view)
    }

}
