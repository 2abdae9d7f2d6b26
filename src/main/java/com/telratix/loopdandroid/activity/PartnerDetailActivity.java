/*
 * Shows one partner's detail page: its name, a cover image, the details text, a floor-plan
 * thumbnail and a list of custom info items. getCallingIntent parcels a Partner into the launch
 * intent. onCreate applies the app theme, binds the views and unwraps that partner; when it is
 * present, initData fills the views and hands the custom info to CustomInfoLayoutGenerator. Item
 * clicks route through handleCustomInfoItemClickEvent, which picks a text page, web view, image
 * viewer or external app from the item's type and file type, while download buttons always go to
 * openUrlWithIntent. Page views and item clicks are reported to Flurry.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.ActionBarActivity;
import com.telratix.loopdandroid.fragment.dialogfragment.EventMultiMapDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.CustomInfo;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.model.Partner;
import com.telratix.loopdandroid.simplepage.SimpleTextPageActivity;
import com.telratix.loopdandroid.util.CustomInfoLayoutGenerator;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.parceler.Parcels;

public class PartnerDetailActivity extends ActionBarActivity {

    public static final String TAG = PartnerDetailActivity.class.getSimpleName();
    public static final String PARAMS_PARTNER = "partner";

    @Bind(R.id.partner_image)
    ImageView mPartnerImageView;

    @Bind(R.id.pageTitle)
    TextView mPageTitle;

    @Bind(R.id.partnerName)
    TextView mPartnerName;

    @Bind(R.id.details)
    TextView mDetails;

    @Bind(R.id.floorplanMap)
    ImageView mFloorplanMap;

    private Partner mPartner;
    private CustomInfoLayoutGenerator customInfoLayoutGenerator;

    /**
     * Wraps the partner with Parceler under PARAMS_PARTNER, and onCreate reads the same key back
     * with Parcels.unwrap, so both sides must use this constant.
     */
    public static Intent getCallingIntent(Context context, Partner partner){
        Intent intent = new Intent(context, PartnerDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable(PARAMS_PARTNER, Parcels.wrap(partner));
        intent.putExtras(extras);
        return intent;
    }

    @OnClick(R.id.detailBackBtn)
    public void onBackButtonClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partner_detail);

        // Theme colors are cast to int before being passed on as Android color values, here and in
        // the two overlay setters below.
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                this, R.id.partnerName, R.id.details, R.id.detailBackBtn, R.id.pageTitle);

        // Binding must come after setContentView, since the views are looked up in that layout,
        // and before initData, which writes into the bound fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing partner leaves the page with only its theme applied, and none of the views are
        // filled.
        mPartner = Parcels.unwrap(extras.getParcelable(PARAMS_PARTNER));
        if (mPartner != null) {
            initData();
        }
    }


    private void initData() {
        mPageTitle.setText(mPartner.getName());
        mPartnerName.setText(mPartner.getName());

        // A partner cover is shown whole with CENTER_INSIDE; without one, the theme's event banner
        // fills the frame with CENTER_CROP instead.
        if (mPartner.getCoverPicture() != null) {
            loadPartnerImage(mPartner.getCoverPicture(), ImageView.ScaleType.CENTER_INSIDE);
        } else {
            loadPartnerImage(TelratixApplication.getAppConfigs().getTheme().getEventBanner(), ImageView.ScaleType.CENTER_CROP);
        }

        if (mPartner.getDetails() != null) {
            // The details pass through GeneralUtil.replaceNonBreakingSpace before display; with
            // null details the text view keeps whatever the layout gave it.
            mDetails.setText(GeneralUtil.replaceNonBreakingSpace(mPartner.getDetails()));
        }

        // Only the first floor plan is shown as a thumbnail, and the map view is made visible only
        // when at least one exists; a null or empty list leaves its visibility as set in the
        // layout.
        if(mPartner.getFloorPlans() != null && mPartner.getFloorPlans().size() > 0){
            mFloorplanMap.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPartner.getFloorPlans().get(0).getImage()).centerCrop().crossFade().into(mFloorplanMap);

            mFloorplanMap.setOnClickListener(new DebouncedOnClickListener(300) {

                @Override
                public void onDebouncedClick(View v) {
                    // Builds a new list sized to the partner's floor plans and fills it with
                    // FloorPlan objects constructed from each entry, so the dialog is given its
                    // own list rather than the partner's.
                    List<FloorPlan> floorPlans = new ArrayList<>(mPartner.getFloorPlans().size());
                    for (FloorPlan floorPlan : mPartner.getFloorPlans()){
                        floorPlans.add(new FloorPlan(floorPlan));
                    }

                    showDialogFragment(EventMultiMapDialogFragment.newInstance(floorPlans), "EventMultiMapDialogFragment");
                }

            });
        }

        // custom info items
        customInfoLayoutGenerator = new CustomInfoLayoutGenerator(this, (LinearLayout) findViewById(R.id.customInfoItemsContainer));
        // Builds the custom info rows inside customInfoItemsContainer; the click listeners can
        // only be attached after this, once the generator exists.
        customInfoLayoutGenerator.initCustomInfoItems(mPartner.getCustomInfo());
        initCustomInfoClickListeners();
    }

    private void initCustomInfoClickListeners() {
        customInfoLayoutGenerator.setItemViewClickListener(new CustomInfoLayoutGenerator.CustomInfoItemViewClickListener() {
            @Override
            public void onCustomInfoItemViewClick(@NotNull View itemView, @NotNull CustomInfo customInfo) {
                handleCustomInfoItemClickEvent(customInfo);
            }
        });

        customInfoLayoutGenerator.setItemDownloadButtonClickListener(new CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener() {
            @Override
            public void onCustomInfoItemDownloadButtonClick(@NotNull View buttonView, @NotNull CustomInfo customInfo) {
                handleCustomInfoItemDownloadButtonClickEvent(customInfo);
            }
        });
    }

    private void handleCustomInfoItemClickEvent(CustomInfo customInfo) {
        // Every item click is logged with the item id before routing, even when the type below
        // matches no case.
        FlurryAgent.logEvent("PartnerCustomInfoClick", new FlurryParamBuilder().put("customInfoId", customInfo.getId()).create());

        // The type is lower-cased so matching ignores case, and a type other than text, webview or
        // file opens nothing. Example: type "FILE" with file type "Pdf" reaches the pdf branch.
        switch (customInfo.getType().toLowerCase()) {
            case "text":
                navigateToSimpleTextPageActivity(customInfo.getTitle(), customInfo.getContent());
                break;

            case "webview":
                navigateToWebViewActivity(customInfo.getTitle(), customInfo.getContent(), true, false);
                break;

            case "file":
                // A file item with null metadata or a null file type opens nothing.
                if (customInfo.getMetadata() != null
                        && customInfo.getMetadata().getFileType() != null) {
                    switch (customInfo.getMetadata().getFileType().toLowerCase()) {
                        case "pdf":
                            // For pdf the web view loads the content URL wrapped by
                            // GeneralUtil.generateGoogleDocUrl, while the share button keeps the
                            // raw content URL, which is why the five-argument overload is used.
                            navigateToWebViewActivity(customInfo.getTitle(), GeneralUtil.generateGoogleDocUrl(customInfo.getContent()), false, true, customInfo.getContent());
                            break;

                        case "mp4":
                            navigateToWebViewActivity(customInfo.getTitle(), customInfo.getContent(), false, true);
                            break;

                        case "png":
                            navigateToImageViewerActivity(customInfo.getContent());
                            break;

                        case "jpg":
                            navigateToImageViewerActivity(customInfo.getContent());
                            break;

                        // Any other file type is handed to the system through an ACTION_VIEW
                        // intent.
                        default:
                            openUrlWithIntent(customInfo.getContent());
                            break;
                    }
                }

                break;

        }
    }

    private void handleCustomInfoItemDownloadButtonClickEvent(CustomInfo customInfo) {
        openUrlWithIntent(customInfo.getContent());
    }

    /**
     * A null URL is ignored; otherwise the parsed URI is passed to startActivity as an ACTION_VIEW
     * intent.
     */
    private void openUrlWithIntent(String urlString) {
        if (urlString != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            startActivity(intent);
        }
    }

    private void navigateToSimpleTextPageActivity(String title, String text) {
        Intent intent = SimpleTextPageActivity.Companion.getCallingIntent(PartnerDetailActivity.this, title, text);
        startActivity(intent);
    }

    /**
     * Reuses the view URL as the share URL, for content where the two are the same.
     */
    private void navigateToWebViewActivity(String title, String urlString, Boolean isShowWebViewButtons, boolean isOnlyShareButton) {
        navigateToWebViewActivity(title, urlString, isShowWebViewButtons, isOnlyShareButton, urlString);
    }

    /**
     * Use this API when webview content is different to the data passed to Share Button
     */
    private void navigateToWebViewActivity(String title, String urlString, Boolean isShowWebViewButtons, boolean isOnlyShareButton, String shareUrl) {
        Intent intent = WebViewActivity.getCallingIntent(PartnerDetailActivity.this, title, urlString, isShowWebViewButtons, isOnlyShareButton, shareUrl);
        startActivity(intent);
    }

    private void navigateToImageViewerActivity(String urlString) {
        Intent intent = ImageViewerActivity.getCallingIntent(PartnerDetailActivity.this, urlString);
        startActivity(intent);
    }

    private void loadPartnerImage(String partnerImageUrl, ImageView.ScaleType scaleType) {
        // Skips the Glide load once the activity is finishing, so no image request is started for
        // a page that is closing.
        if (!isFinishing()) {
            mPartnerImageView.setScaleType(scaleType);
            Glide.with(this).load(partnerImageUrl).crossFade().into(mPartnerImageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a partner page view each time the activity resumes, not only when it is first
        // created.
        FlurryAgent.logEvent("PartnerDetailPage", new FlurryParamBuilder().put("partnerId", mPartner.getId()).create());
    }
}
