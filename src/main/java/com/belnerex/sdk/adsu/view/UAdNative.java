/*
 * Wraps a Google Mobile Ads native ad inside a FrameLayout. load() checks the zone's AdData2
 * entry, uses AdStatus state codes to refuse overlapping requests, and asks a NativeAdLoader for
 * the entry's code. When an ad arrives, a new NativeAdView is created. If a Builder has been
 * applied, attachView inflates the item layout, binds the ad assets and makes the NativeAdView
 * this layout's only child; otherwise the raw NativeAd is kept for getNativeAdInfo. Request and
 * load events go through ApiClient2 under a per-instance session id, and the UAdNativeAdListener
 * receives onLoaded or onLoadFail.
 */
package com.belnerex.sdk.adsu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.sdk.adsu.model.AdData2;
import com.belnerex.sdk.adsu.model.AdEntryRegistry;
import com.belnerex.sdk.adsu.model.AdStatus;
import com.belnerex.sdk.adsu.model.ApiClient2;
import com.belnerex.sdk.adsu.model.NativeAdListener;
import com.belnerex.sdk.adsu.model.NativeAdLoader;
import com.belnerex.sdk.adsu.model.UAdLog;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * <pre>
 *  Native Ad
 *
 *  ## Native Download ##
 *  1)  UAdNative {@link #load()} 호출
 *  2)  {@link UAdNativeAdListener#onLoaded(NativeAdView)}, {@link UAdNativeAdListener#onLoadFail(String)}
 *  3)  this UAdNative 안에 NativeAdView 자식으로 붙어 있습니다.
 *
 *  ## MainView Use##
 *  1) {@link Builder} 설정<br/>
 *     Builder builder = new Builder(context);
 *     builder.setAdMediaID(R.id.ad_media);
 *     builder.setAdHeadLineID(R.id.ad_headline);
 *     builder.setAdBodyID(R.id.ad_body);
 *     builder.setAdAppIconID(R.id.ad_app_icon);
 *     builder.setAdCallToActionID(R.id.ad_call_to_action);
 *     builder.setAdPriceID(R.id.ad_price);
 *  2) {@link #setViewBuilder(Builder)} 호출
 *  </pre>
 */
public class UAdNative extends FrameLayout {
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Used for AdFlow
	 */
	private ApiClient2 sendLog;             // Native Ad 상태로그를 전송하는 Object
	/**
	 * Every load path ends by setting code 126, and isState(1) is what turns away a second load()
	 * while one is in flight.
	 */
	private AdStatus statusDAO;            // Ad 클래스 상태를 갖고 있는 Object (동시 요청 방지)
	private AdData2 adData;                    // Flow 설정으로 받아온 AdData (Ad 설정 데이터)
	/**
	 * One random UUID is made per instance, so the req and load reports sent by the same instance
	 * carry the same id.
	 */
	private String sessionId; // SessionID

	/**
	 * MainView Setting
	 */
	private int itemLayout;
	/**
	 * These are resource ids copied from the Builder; any id the Builder never set stays 0, and a
	 * view that is not found in the inflated layout leaves its asset unbound.
	 */
	private int mediaId;
	private int iconId;
	private int headLineId;
	private int bodyTxtId;
	private int callToActionId;
	private int priceId;

	protected Context context;
	private FrameLayout.LayoutParams layoutParams;
	private NativeAd nativeAdInfo;
	private NativeAdView adView;

	protected UAdNativeAdListener listener;
	/**
	 * Set by initView and read in onLoaded to choose between filling the view through attachView
	 * and only storing the ad.
	 */
	private boolean isInitView = false;

	public UAdNative(Context context, String zoneId) {
		super(context);

		this.context = context;
		// ad status DAO 클래스  생성
		statusDAO = new AdStatus();
		statusDAO.setState(126);

		// ad 상태 로거 초기화
		sendLog = new ApiClient2(context);

		sessionId = UUID.randomUUID().toString();
		// Flow 설정으로 받아온 AdData 추출
		adData = new AdEntryRegistry().getEntry(zoneId);
	}

	/**
	 * Unlike the zone constructor, this one also takes the listener and applies the view ids, so
	 * the first loaded ad is attached straight away.
	 */
	public UAdNative(Builder ubuilder) {
		super(ubuilder.context);
		this.context = ubuilder.context;

		// ad status DAO 클래스  생성
		statusDAO = new AdStatus();
		statusDAO.setState(126);

		// ad 상태 로거 초기화
		sendLog = new ApiClient2(context);

		sessionId = UUID.randomUUID().toString();
		adData = new AdEntryRegistry().getEntry(ubuilder.zoneId);

		this.listener = ubuilder.listener;
		setViewBuilder(ubuilder);
	}

	private void initView(Builder builder) {

		this.isInitView = true;
		this.itemLayout = builder.nativeItemID;
		this.mediaId = builder.adMediaID;
		this.headLineId = builder.adHeadLineID;
		this.bodyTxtId = builder.adBodyID;
		this.iconId = builder.adAppIconID;
		this.callToActionId = builder.adCallToActionID;
		this.priceId = builder.adPriceID;

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
	}

	/**
	 * Precondition: adView must already exist. onLoaded creates it just before calling this, so a
	 * direct call made before any load has finished fails on adView.
	 */
	public void attachView(NativeAd nativeAd) {
		// Without an item layout (id 0, as in the Builder example above) there is nothing to
		// inflate: the ad is kept in nativeAdInfo, as it is before setViewBuilder.
		if (itemLayout == 0) {
			nativeAdInfo = nativeAd;
			return;
		}
		LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adView.setLayoutParams(params);

		// Inflating with a null parent drops the root's own layout params; the NativeAdView
		// instead gets MATCH_PARENT by WRAP_CONTENT at the step above.
		View sview = LayoutInflater.from(context).inflate(itemLayout, null);
		View mediaView = sview.findViewById(mediaId);
		TextView headLineView = sview.findViewById(headLineId);
		TextView bodyTxtView = sview.findViewById(bodyTxtId);
		ImageView iconView = sview.findViewById(iconId);
		Button butCallToAction = sview.findViewById(callToActionId);
		TextView priceView = sview.findViewById(priceId);


		if (mediaView != null) {
			// 레이아웃의 placeholder view를 같은 위치의 MediaView로 교체
			MediaView adMediaView = new MediaView(context);
			adMediaView.setLayoutParams(mediaView.getLayoutParams());
			/*
			 * ADD MEDIAVIEW
			 * */
			ViewGroup parent = (ViewGroup) mediaView.getParent();
			// Reusing the placeholder's index and layout params puts the MediaView exactly where
			// the placeholder sat. The placeholder must not be the layout root, because its parent
			// is cast and used here.
			int index = parent.indexOfChild(mediaView);
			parent.removeView(mediaView);
			parent.addView(adMediaView, index);
			adView.setMediaView(adMediaView);
			adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
		}

		// Set other ad assets.
		if (headLineView != null) {
			adView.setHeadlineView(headLineView);
			((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		}

		if (bodyTxtView != null) {
			adView.setBodyView(bodyTxtView);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}

		if (iconView != null) {
			adView.setIconView(iconView);
			// A missing icon hides the icon view, so no empty slot is left in the layout.
			if (nativeAd.getIcon() == null) {
				adView.getIconView().setVisibility(View.GONE);
			} else {
				((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
				adView.getIconView().setVisibility(View.VISIBLE);
			}
		}

		if (butCallToAction != null) {
			adView.setCallToActionView(butCallToAction);
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}

		if (priceView != null) {
			adView.setPriceView(priceView);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

//		 Assign native ad object to the native view.
		adView.addView(sview);
		// Clearing this layout first means a later load replaces the previous ad instead of
		// stacking a second NativeAdView.
		removeAllViews();
		addView(adView);
		// This call comes after every found asset view has been registered on adView, so that
		// registration covers all of them.
		adView.setNativeAd(nativeAd);
//		 Get the video controller for the ad.
		VideoController vc = nativeAd.getMediaContent().getVideoController();

		// The video lifecycle callback only logs the end of the video; ads without video only
		// produce a log line.
		if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
			// Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					UAdLog.d(TAG, "onVideoEnd");
					super.onVideoEnd();
				}
			});
		} else {
			UAdLog.d(TAG, "Native ads Main content is Not Media");
		}

	}

	public NativeAd getNativeAdInfo() {
		return this.nativeAdInfo;
	}

	public void load() {

		// A missing or non-live entry fails synchronously. The listener is called before load()
		// returns, and no request report is sent.
		if (adData == null || !adData.isLive()) {
			statusDAO.setState(32);
			statusDAO.setState(63);
			statusDAO.setState(126);

			if (listener != null) {
				listener.onLoadFail("No matching data...");
			}
			return;
		}

		if (statusDAO.isState(1)) {
			// 중복 호출 방지
			UAdLog.d(TAG, "Uad NativeAd Loaded Validation Failed");
			return;
		}
		// The "req" report is sent before state 1 marks the request as in flight.
		sendLog.sendStatus(sessionId, "nativead", "", "req", "DF");
		statusDAO.setState(1);

		NativeAdLoader loader = new NativeAdLoader(context);
		loader.setNativeAdLoadListener(new NativeAdListener() {
			@Override
			public void onClick() {
				UAdLog.d(TAG, "onAdClicked");
			}

			@Override
			public void onImpression() {
				UAdLog.d(TAG, "onAdImpression");
				// 광고 view가 화면에 보이는 상태일 때만 노출로 처리
				if (adView != null &&
						adView.getParent() != null &&
						adView.getVisibility() == View.VISIBLE &&
						((ViewGroup) adView.getParent()).getVisibility() == View.VISIBLE) {
					// State 8 is reset to 126 only if state 2 is already set. onLoaded makes the
					// mirror check, so whichever of load and impression arrives second returns the
					// status to 126.
					statusDAO.setState(8);
					if (statusDAO.isState(2)) {
						statusDAO.setState(126);
					}
				}
			}

			@Override
			public void onLoadFail(LoadAdError error) {
				UAdLog.d(TAG, "onAdFailedToLoad : " + error);
				statusDAO.setState(32);
				String toastMsg;

				// 3: no fill
				if (3 == error.getCode()) {
					statusDAO.setState(64);
					toastMsg = "No Fill Ad";
				} else {
					statusDAO.setState(63);
					toastMsg = "Ad Load Failed";
				}
				// Both failure branches return to 126, so a new load() may be made after a
				// failure.
				statusDAO.setState(126);
				if (listener != null) {
					listener.onLoadFail(toastMsg);
				}
			}

			@Override
			public void onLoaded(NativeAd nativeAd) {
				UAdLog.d(TAG, "onNativeAdLoaded");

				// A fresh NativeAdView is made for every load. Without a Builder it stays empty
				// and is not added to this layout, yet the listener still receives it.
				adView = new NativeAdView(context);
				if (isInitView) {
					attachView(nativeAd);
				} else {
					nativeAdInfo = nativeAd;
				}

				if (listener != null) {
					listener.onLoaded(adView);
				}

				// "order" is the index of the first adapter response whose source name equals the
				// loaded one. For example, with adapters A, B, C and B loaded, it reports
				// {"order":1,"name":"B"}; with no match it stays 0.
				List<AdapterResponseInfo> infos = nativeAd.getResponseInfo().getAdapterResponses();
				String sname = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
				int i = 0;
				for (int index = 0; index < infos.size(); index++) {
					if (TextUtils.equals(infos.get(index).getAdSourceName(), sname)) {
						i = index;
						break;
					}
				}

				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("order", i);
				jsonObject.addProperty("name", sname);
				String orderInfo = jsonObject.toString();
				sendLog.sendStatus(sessionId, "nativead", "", "load", orderInfo);

				statusDAO.setState(2);
				if (statusDAO.isState(8)) {
					statusDAO.setState(126);
				}
			}

		});
		// Code 125 is set just before the request is handed to the loader.
		statusDAO.setState(125);
		loader.load(adData.getCode());
	}

	public void setUAdNativeAdListener(UAdNativeAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the ids are stored, so this takes effect when the next ad finishes loading. If it is
	 * called after an ad has already arrived, that ad stays unbound.
	 */
	public void setViewBuilder(Builder ubuilder) {
		initView(ubuilder);
	}

	/**
	 * Collects the layout and asset view ids plus, through the three-argument constructor, the
	 * zone id and listener. A nativeItemID left at 0 makes attachView only store the ad.
	 */
	public static class Builder {
		private Context context;
		private int adMediaID;
		private int adHeadLineID;
		private int adBodyID;
		private int adAppIconID;
		private int adCallToActionID;
		private int nativeItemID;
		private int adPriceID;

		private String zoneId;
		private UAdNativeAdListener listener;

		/**
		 * This form leaves zoneId and listener null; it suits a setViewBuilder call on an instance
		 * made with the zone constructor.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		public Builder(Context context, String zoneId, UAdNativeAdListener listener) {
			this.context = context;
			this.zoneId = zoneId;
			this.listener = listener;
		}

		public UAdNative build() {
			return new UAdNative(this);
		}

		public Builder setAdAppIconID(int adAppIconID) {
			this.adAppIconID = adAppIconID;
			return this;
		}

		public Builder setAdBodyID(int adBodyID) {
			this.adBodyID = adBodyID;
			return this;
		}

		public Builder setAdCallToActionID(int adCallToActionID) {
			this.adCallToActionID = adCallToActionID;
			return this;
		}

		public Builder setAdHeadLineID(int adHeadLineID) {
			this.adHeadLineID = adHeadLineID;
			return this;
		}

		public Builder setAdMediaID(int adMediaID) {
			this.adMediaID = adMediaID;
			return this;
		}

		public Builder setAdPriceID(int adPriceID) {
			this.adPriceID = adPriceID;
			return this;
		}

		public Builder setNativeItemID(int nativeItemID) {
			this.nativeItemID = nativeItemID;
			return this;
		}

	}
}
