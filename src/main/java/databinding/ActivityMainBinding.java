/*
 * Wraps the main screen layout. inflate builds the LinearLayout root without a parent, and the
 * private constructor looks up every child by id in one pass. The fields hold two web views, a
 * progress bar, two banner slots, the bottom bar and five tab buttons. Each alias field refers to
 * the same object as its partner, so a change made through either name shows through both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brarorio.android.R;
import com.brarorio.android.components.CommonWebView;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * View binding of layout/activity_main. The bottom tabs are bound under two sets of names
 * (voteButton and tabVote, ...), and the tab bar as bottomTabs and tabLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CommonWebView webView;
    @NonNull
    public final CommonWebView contentsWebView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout nativeBanner;
    @NonNull
    public final TemplateView admobNativeBanner;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final LinearLayout bottomTabs;
    @NonNull
    public final LinearLayout tabLayout;
    @NonNull
    public final Button voteButton;
    @NonNull
    public final Button fundingButton;
    @NonNull
    public final Button contentsButton;
    @NonNull
    public final Button storeButton;
    @NonNull
    public final Button myButton;
    @NonNull
    public final Button tabVote;
    @NonNull
    public final Button tabFunding;
    @NonNull
    public final Button tabContents;
    @NonNull
    public final Button tabStore;
    @NonNull
    public final Button tabMy;

    private ActivityMainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        webView = rootView.findViewById(R.id.web_view);
        contentsWebView = rootView.findViewById(R.id.contents_web_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
        nativeBanner = rootView.findViewById(R.id.native_banner);
        admobNativeBanner = rootView.findViewById(R.id.admob_native_banner);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        bottomDivider = rootView.findViewById(R.id.bottom_divider);
        bottomTabs = rootView.findViewById(R.id.bottom_tabs);
        // This is the same LinearLayout object as bottomTabs, not a second lookup.
        tabLayout = bottomTabs;
        voteButton = rootView.findViewById(R.id.vote_button);
        fundingButton = rootView.findViewById(R.id.funding_button);
        contentsButton = rootView.findViewById(R.id.contents_button);
        storeButton = rootView.findViewById(R.id.store_button);
        myButton = rootView.findViewById(R.id.my_button);
        // The aliases are assigned after the lookups because they copy the buttons already found.
        // Placed above them, the code would not compile, since those blank finals would not yet be
        // assigned.
        tabVote = voteButton;
        tabFunding = fundingButton;
        tabContents = contentsButton;
        tabStore = storeButton;
        tabMy = myButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast throws ClassCastException unless activity_main's root is a LinearLayout.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
