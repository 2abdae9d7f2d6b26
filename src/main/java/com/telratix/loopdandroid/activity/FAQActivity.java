/*
 * Lists FAQ entries handed over in the launching intent. The Parceler-wrapped list is unwrapped,
 * sorted by its original index and shown through FAQsAdapter, and the back button closes the page.
 */
package com.telratix.loopdandroid.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.adapter.FAQsAdapter;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.model.FAQ;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FAQActivity extends BaseActivity {
    public static final String TAG = "WebViewActivity";

    public static final String PARAMS_FAQ_LIST = "FAQList";

    /**
     * Starts empty, so the adapter still receives a list when the intent carries no extras.
     */
    private List<FAQ> mFAQList = new ArrayList<>();

    private FAQsAdapter mFAQsAdapter;

    @Bind(com.telratix.loopdandroid.R.id.listview)
    ListView mListView;

    @OnClick(com.telratix.loopdandroid.R.id.back_button)
    public void onBackButtonClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.telratix.loopdandroid.R.layout.activity_faq);
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);

        // Binding follows setContentView so mListView can be found, and must precede attaching the
        // adapter below.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The unwrapped list replaces the empty default, and the sort restores the entries'
            // original ordering before display.
            mFAQList = Parcels.unwrap(bundle.getParcelable(PARAMS_FAQ_LIST));
            FAQ.sortByOriginalIndex(mFAQList);
        }

        mFAQsAdapter = new FAQsAdapter(this, mFAQList);
        mListView.setAdapter(mFAQsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.logEvent("FAQPage", new FlurryParamBuilder().create());
    }
}
