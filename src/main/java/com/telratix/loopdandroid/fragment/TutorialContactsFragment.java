/*
 * Shows a static tutorial page of sample contacts and logs a page view each time it resumes.
 * onCreateView takes the background colour, overlay colours and image assets from the app's theme
 * configuration. Under the light theme it swaps the sample contacts image for a black drawable.
 */
package com.telratix.loopdandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;

public class TutorialContactsFragment extends MenuItemFragment {

    /**
     * Built as the class's simple name followed by "PreviewImage".
     */
    public static final String PREVIEW_IMAGE_FILENAME = TutorialContactsFragment.class.getSimpleName()+"PreviewImage";
    public static final String TAG = TutorialContactsFragment.class.getSimpleName();

    public static TutorialContactsFragment newInstance() {
        return new TutorialContactsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_tutorial_contacts, container, false);

        // The long colour is cast to int, which keeps the low 32 bits as an ARGB colour.
        rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);

        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());

        // The comparison is case-sensitive, so only exactly "LIGHT" swaps the image. A null main
        // theme value would throw here.
        if(TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("LIGHT")) {
            ImageView fakeContacts = (ImageView) rootView.findViewById(R.id.fake_contacts);
            fakeContacts.setImageResource(R.drawable.fake_contact_black);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The event is logged with an empty parameter map.
        FlurryAgent.logEvent("TutorialContactsPage", new FlurryParamBuilder()
                .create());
    }
}
