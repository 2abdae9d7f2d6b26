/*
 * Supplies the seven tutorial pages to the MenuFragment base through parallel arrays that are all
 * indexed by page position: preview keys, icons, selected icons and no-data images. These arrays
 * must stay in the same order as the fragment list built in createPreviewBitmapList and as the
 * tutorial_menu_titles resource. A page's preview is its own saved snapshot when one exists, else
 * a card drawn from its title and no-data image. Selection, menu show and page change are passed
 * to the host activity, which is looked up on each call, and are ignored when the host is not of
 * the expected type.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.TutorialMainActivity;
import com.telratix.loopdandroid.agenda.AgendaFragment;
import com.telratix.loopdandroid.announcement.AnnouncementsFragment;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.event.EventInfoFragment;
import com.telratix.loopdandroid.messages.MessagesFragment;
import com.telratix.loopdandroid.util.MenuItemPreviewGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu of the basic tutorial. Its pages are TutorialMainActivity's seven fixed pages, in the
 * activity's index order. Swiping to another page completes the tutorial's step 2; choosing a page
 * goes to the activity's OnMenuItemSelectListener instead of the main screen.
 */
public class TutorialMenuFragment extends MenuFragment {
    public static final String TAG = "TutorialMenuFragment";

    /**
     * The keys TutorialMainActivity saves each page's snapshot under.
     */
    private static final String[] PREVIEW_IMAGE_KEYS = {
            TutorialContactsFragment.class.getSimpleName() + "PreviewImage",
            MessagesFragment.class.getSimpleName() + "PreviewImage",
            NotesFragment.class.getSimpleName() + "PreviewImage",
            EventInfoFragment.class.getSimpleName() + "PreviewImage",
            AnnouncementsFragment.class.getSimpleName() + "PreviewImage",
            AgendaFragment.class.getSimpleName() + "PreviewImage",
            "ScavengerHuntFragmentPreviewImage"};

    /**
     * Integer rather than int, so that Arrays.asList in createIconList yields a List<Integer> of
     * seven entries; with an int[] it would yield a one-element list holding the array itself.
     */
    private static final Integer[] ICONS = {R.drawable.ic_contacts, R.drawable.ic_messages, R.drawable.ic_notes,
            R.drawable.ic_event_info, R.drawable.ic_announcements, R.drawable.ic_agenda, R.drawable.ic_scavengers};

    private static final Integer[] SELECTED_ICONS = {R.drawable.ic_contacts_selected, R.drawable.ic_messages_selected,
            R.drawable.ic_notes_selected, R.drawable.ic_event_info_selected, R.drawable.ic_announcements_selected,
            R.drawable.ic_agenda_selected, R.drawable.ic_scavengers_selected};

    /**
     * A plain int[] is enough here because createPreviewBitmapList reads one entry at a time
     * instead of wrapping the array in a list.
     */
    private static final int[] NO_DATA_IMAGES = {R.drawable.ic_no_contacts, R.drawable.ic_no_messages, R.drawable.ic_no_notes,
            R.drawable.ic_no_events, R.drawable.ic_no_announcements, R.drawable.ic_no_agenda, R.drawable.ic_no_scavengers};

    /**
     * The host activity implements this to receive the index that onMenuItemSelected is given.
     */
    public interface OnMenuItemSelectListener {
        void onMenuItemSelect(int position);
    }

    public static TutorialMenuFragment newInstance() {
        return new TutorialMenuFragment();
    }

    public TutorialMenuFragment() {
    }

    /**
     * A page's last snapshot, else a preview generated from its title.
     */
    @Override
    protected List<Bitmap> createPreviewBitmapList(Context context) {
        // The explicit type argument makes this a List<MenuItemFragment> over the seven
        // differently typed pages. Any getter may return null, for example when that page has not
        // been created yet.
        List<MenuItemFragment> fragments = Arrays.<MenuItemFragment>asList(
                TutorialMainActivity.getContactsFragment(), TutorialMainActivity.getMessagesFragment(),
                TutorialMainActivity.getNotesFragment(), TutorialMainActivity.getEventInfoFragment(),
                TutorialMainActivity.getAnnouncementsFragment(), TutorialMainActivity.getAgendaFragment(),
                TutorialMainActivity.getGamesFragment());
        // One generator, built on the app's main background bitmap, serves every page that falls
        // back to a generated preview.
        MenuItemPreviewGenerator menuItemPreviewGenerator = new MenuItemPreviewGenerator(context,
                TelratixApplication.getImageAssetsHelper().getMainBackgroundImageBitmap());

        List<Bitmap> previewBitmapList = new ArrayList<Bitmap>();
        // The loop runs fragments.size() times, here seven, and indexes the arrays and titles with
        // the same i. Each of them therefore needs at least seven entries, or an
        // ArrayIndexOutOfBoundsException is thrown. For example, i = 2 reads
        // "NotesFragmentPreviewImage", the third title and ic_no_notes.
        for (int i = 0; i < fragments.size(); i++) {
            Bitmap previewBitmap = null;
            if (fragments.get(i) != null) {
                previewBitmap = fragments.get(i).getContentPreviewBitmap(context, PREVIEW_IMAGE_KEYS[i]);
            }
            // This catches both a null fragment and a fragment that has no stored snapshot under
            // its key.
            if (previewBitmap == null) {
                previewBitmap = menuItemPreviewGenerator.generatePreviewImage(context.getResources().getStringArray(R.array.tutorial_menu_titles)[i], NO_DATA_IMAGES[i]);
            }
            previewBitmapList.add(previewBitmap);
        }
        return previewBitmapList;
    }

    @Override
    protected List<Integer> createIconList() {
        // Arrays.asList returns a fixed-size view of the static array, so callers can read it but
        // adding or removing entries throws UnsupportedOperationException.
        return Arrays.asList(ICONS);
    }

    @Override
    protected List<Integer> createSelectedIconList() {
        return Arrays.asList(SELECTED_ICONS);
    }

    @Override
    protected void onMenuItemSelected(int index) {
        // When the fragment is detached, getActivity() is null and fails instanceof, so the
        // selection is dropped.
        if (getActivity() instanceof OnMenuItemSelectListener) {
            ((OnMenuItemSelectListener) getActivity()).onMenuItemSelect(index);
        }
    }

    /**
     * The swipe hint shows while step 2 is still to do.
     */
    @Override
    protected void onMenuShown() {
        TutorialMainActivity tutorialMainActivity = getTutorialMainActivity();
        // Checking isStep2Completed first stops the swipe hint from being set up again once the
        // step is done.
        if (tutorialMainActivity != null && !tutorialMainActivity.isStep2Completed()) {
            tutorialMainActivity.initToolTipSwipeMenuItem();
        }
    }

    @Override
    protected void onMenuPageSelected(int position) {
        TutorialMainActivity tutorialMainActivity = getTutorialMainActivity();
        // Because of the check, setStep2Completed runs only while the step is still open, and
        // later page changes do nothing.
        if (tutorialMainActivity != null && !tutorialMainActivity.isStep2Completed()) {
            tutorialMainActivity.setStep2Completed();
        }
    }

    /**
     * Returns null both when the fragment is detached and when its host is some other activity;
     * every caller tests for null.
     */
    private TutorialMainActivity getTutorialMainActivity() {
        if (getActivity() instanceof TutorialMainActivity) {
            return (TutorialMainActivity) getActivity();
        }
        return null;
    }
}
