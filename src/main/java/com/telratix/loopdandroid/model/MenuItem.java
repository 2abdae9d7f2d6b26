/*
 * Builds one navigation menu entry from an AppPage and exposes what the menu needs to draw and
 * open it. The constructor turns the page's type string into a TYPE, then picks the content
 * fragment, the plain and selected icons, a placeholder image and the kind of action button for
 * that type. The preview thumbnail comes from the fragment's stored content preview when it has
 * one, and otherwise from MenuItemPreviewGenerator. Later preview reads and writes go through the
 * same fragment and pass the item's current title, so the title acts as the key under which
 * previews are exchanged.
 */
package com.telratix.loopdandroid.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.agenda.AgendaFragment;
import com.telratix.loopdandroid.announcement.AnnouncementsFragment;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.contacts.ContactsFragment;
import com.telratix.loopdandroid.event.EventInfoFragment;
import com.telratix.loopdandroid.fragment.CustomUsersFragment;
import com.telratix.loopdandroid.fragment.GamesFragment;
import com.telratix.loopdandroid.fragment.NotesFragment;
import com.telratix.loopdandroid.fragment.TextMenuItemFragment;
import com.telratix.loopdandroid.fragment.WebViewMenuItemFragment;
import com.telratix.loopdandroid.messages.MessagesFragment;
import com.telratix.loopdandroid.partners.PartnersFragment;
import com.telratix.loopdandroid.speakers.SpeakersFragment;
import com.telratix.loopdandroid.survey.SurveysFragment;
import com.telratix.loopdandroid.util.MenuItemPreviewGenerator;
import com.orhanobut.logger.Logger;

/**
 * Everything is filled in by the constructor. The setters each overwrite a single field and never
 * rebuild the fragment, icons or action type.
 */
public class MenuItem {
    private String mTitle;

    /**
     * The constructor's first switch is the only place in this class that turns page type strings
     * into these values.
     */
    public enum TYPE {
        AGENDA, EVENT_INFO, ANNOUNCEMENTS, SPEAKERS, GAMES, CONTACTS, NOTES, MESSAGES, PARTNERS, SURVEYS, WEBVIEW, TEXT, CUSTOM_USERS
    }
    /**
     * Selects which string resource getMenuActionButtonText returns for the menu's action button.
     */
    public enum MENU_ACTION_TYPE {
        MY_SCHEDULE, SORT, FILTER
    }

    private TYPE mType;

    private MENU_ACTION_TYPE mMenuButtonActionType;

    /**
     * Drawable resource ids. They stay 0 when the page type is unmapped, because the constructor
     * returns before any case sets them.
     */
    private int mIconDrawableRes;
    private int mIconSelectedDrawableRes;
    /**
     * Holds either the fragment's stored content preview or a placeholder generated from the title
     * and the type's image. It is set once at construction and changes only through
     * setPreviewImage.
     */
    private Bitmap mPreviewImage;
    /**
     * Stays false for an unmapped page type, since the early return comes before the flag is
     * copied from the page.
     */
    private boolean mIsLoginOnly = false;
    /**
     * Created once per item in the constructor. The preview get and set methods delegate to it,
     * passing mTitle.
     */
    private MenuItemFragment mMenuItemFragment;

    public MenuItem(MenuItemPreviewGenerator menuItemPreviewGenerator, AppPage appPage) {

        TYPE menuItemType = null;
        // Each case of the second switch sets this. It is used only when the fragment has no
        // stored preview.
        int previewImageRes = 0;
        // A switch on a null String throws NullPointerException, so a null type is swapped for the
        // empty string, which matches no case.
        String type = appPage.getType() == null ? "" : appPage.getType();
        // The page type string must match one of these literals exactly, case included. A null
        // type, like an unlisted value, leaves menuItemType null.
        switch (type) {
            case "agenda":
                menuItemType = TYPE.AGENDA;
                break;
            case "eventInfo":
                menuItemType = TYPE.EVENT_INFO;
                break;
            case "announcements":
                menuItemType = TYPE.ANNOUNCEMENTS;
                break;
            case "speakers":
                menuItemType = TYPE.SPEAKERS;
                break;
            case "contacts":
                menuItemType = TYPE.CONTACTS;
                break;
            case "messages":
                menuItemType = TYPE.MESSAGES;
                break;
            case "notes":
                menuItemType = TYPE.NOTES;
                break;
            case "partners":
                menuItemType = TYPE.PARTNERS;
                break;
            case "games":
                menuItemType = TYPE.GAMES;
                break;
            case "surveys":
                menuItemType = TYPE.SURVEYS;
                break;
            case "webview":
                menuItemType = TYPE.WEBVIEW;
                break;
            case "text":
                menuItemType = TYPE.TEXT;
                break;
            case "customUsers":
                menuItemType = TYPE.CUSTOM_USERS;
                break;
        }

        // A page type not mapped above leaves the item without a type, and the menu skips it.
        // Every case below sets mMenuItemFragment, mType and mMenuButtonActionType.
        if (menuItemType == null) {
            return;
        }
        // AGENDA, EVENT_INFO, ANNOUNCEMENTS, GAMES, SURVEYS, TEXT and WEBVIEW get MY_SCHEDULE;
        // SPEAKERS, CONTACTS, MESSAGES, NOTES and CUSTOM_USERS get SORT; PARTNERS decides from its
        // parameters. SPEAKERS, SURVEYS, CONTACTS, WEBVIEW and CUSTOM_USERS share the contacts
        // icons and placeholder, and TEXT reuses the event-info ones. Every case passes the page
        // id as the fragment factory's first argument.
        switch (menuItemType) {
            case AGENDA:
                mType = TYPE.AGENDA;
                mMenuItemFragment = AgendaFragment.Companion.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_agenda;
                mIconSelectedDrawableRes = R.drawable.ic_agenda_selected;
                previewImageRes = R.drawable.ic_no_agenda;
                mMenuButtonActionType = MENU_ACTION_TYPE.MY_SCHEDULE;
                break;
            case EVENT_INFO:
                mType = TYPE.EVENT_INFO;
                mMenuItemFragment = EventInfoFragment.Companion.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_event_info;
                mIconSelectedDrawableRes = R.drawable.ic_event_info_selected;
                previewImageRes = R.drawable.ic_no_events;
                mMenuButtonActionType = MENU_ACTION_TYPE.MY_SCHEDULE;
                break;
            case ANNOUNCEMENTS:
                mType = TYPE.ANNOUNCEMENTS;
                mMenuItemFragment = AnnouncementsFragment.Companion.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_announcements;
                mIconSelectedDrawableRes = R.drawable.ic_announcements_selected;
                previewImageRes = R.drawable.ic_no_announcements;
                mMenuButtonActionType = MENU_ACTION_TYPE.MY_SCHEDULE;
                break;
            case SPEAKERS:
                mType = TYPE.SPEAKERS;
                mMenuItemFragment = SpeakersFragment.Companion.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_contacts;
                mIconSelectedDrawableRes = R.drawable.ic_contacts_selected;
                previewImageRes = R.drawable.ic_no_contacts;
                mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                break;
            case GAMES:
                mType = TYPE.GAMES;
                // GamesFragment, NotesFragment, TextMenuItemFragment, WebViewMenuItemFragment and
                // CustomUsersFragment are called through plain static factories rather than a
                // Kotlin Companion.
                mMenuItemFragment = GamesFragment.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_scavengers;
                mIconSelectedDrawableRes = R.drawable.ic_scavengers_selected;
                previewImageRes = R.drawable.ic_no_scavengers;
                mMenuButtonActionType = MENU_ACTION_TYPE.MY_SCHEDULE;
                break;
            case SURVEYS:
                mType = TYPE.SURVEYS;
                mMenuItemFragment = SurveysFragment.Companion.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_contacts;
                mIconSelectedDrawableRes = R.drawable.ic_contacts_selected;
                previewImageRes = R.drawable.ic_no_contacts;
                mMenuButtonActionType = MENU_ACTION_TYPE.MY_SCHEDULE;
                break;
            case CONTACTS:
                mType = TYPE.CONTACTS;
                mMenuItemFragment = ContactsFragment.Companion.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_contacts;
                mIconSelectedDrawableRes = R.drawable.ic_contacts_selected;
                previewImageRes = R.drawable.ic_no_contacts;
                mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                break;
            case MESSAGES:
                mType = TYPE.MESSAGES;
                mMenuItemFragment = MessagesFragment.Companion.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_messages;
                mIconSelectedDrawableRes = R.drawable.ic_messages_selected;
                previewImageRes = R.drawable.ic_no_messages;
                mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                break;
            case PARTNERS:
                mType = TYPE.PARTNERS;
                // Without parameters, the partners fragment receives null for role, function
                // button type, filter key and filter list.
                if (appPage.getParameters() != null) {
                    mMenuItemFragment = PartnersFragment.Companion.newInstance(appPage.getId(), appPage.getParameters().getRole(), appPage.getParameters().getFunctionButtonType(), appPage.getParameters().getFilterKey(), appPage.getParameters().getFilterListWithAll());
                } else {
                    mMenuItemFragment = PartnersFragment.Companion.newInstance(appPage.getId(), null, null, null, null);
                }

                mIconDrawableRes = R.drawable.ic_exhibitor;
                mIconSelectedDrawableRes = R.drawable.ic_exhibitor_selected;
                previewImageRes = R.drawable.ic_no_exhibitor;

                // The button type string picks the action with case-sensitive equals. "filter"
                // gives FILTER, while "sort", any other string, a null string or missing
                // parameters give SORT. For example, "Filter" does not equal "filter", so it
                // yields SORT.
                if (appPage.getParameters() != null && appPage.getParameters().getFunctionButtonType() != null) {
                    if (appPage.getParameters().getFunctionButtonType().equals("sort")) {
                        mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                    } else if (appPage.getParameters().getFunctionButtonType().equals("filter")) {
                        mMenuButtonActionType = MENU_ACTION_TYPE.FILTER;
                    } else {
                        mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                    }
                } else {
                    mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                }

                break;
            case NOTES:
                mType = TYPE.NOTES;
                mMenuItemFragment = NotesFragment.newInstance(appPage.getId());
                mIconDrawableRes = R.drawable.ic_notes;
                mIconSelectedDrawableRes = R.drawable.ic_notes_selected;
                previewImageRes = R.drawable.ic_no_notes;
                mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                break;
            case TEXT:
                mType = TYPE.TEXT;
                // The text stays null when the page has no parameters, and the fragment receives
                // that null as is.
                String text = null;
                if (appPage.getParameters() != null) {
                    text = appPage.getParameters().getText();
                }
                mMenuItemFragment = TextMenuItemFragment.newInstance(appPage.getId(), text);
                mIconDrawableRes = R.drawable.ic_event_info;
                mIconSelectedDrawableRes = R.drawable.ic_event_info_selected;
                previewImageRes = R.drawable.ic_no_events;
                mMenuButtonActionType = MENU_ACTION_TYPE.MY_SCHEDULE;
                break;
            case WEBVIEW:
                mType = TYPE.WEBVIEW;
                // Same fallback as TEXT: with no parameters the fragment is created with a null
                // url.
                String url = null;
                if (appPage.getParameters() != null)
                    url = appPage.getParameters().getUrl();
                mMenuItemFragment = WebViewMenuItemFragment.newInstance(appPage.getId(), url);
                mIconDrawableRes = R.drawable.ic_contacts;
                mIconSelectedDrawableRes = R.drawable.ic_contacts_selected;
                previewImageRes = R.drawable.ic_no_contacts;
                mMenuButtonActionType = MENU_ACTION_TYPE.MY_SCHEDULE;
                break;
            case CUSTOM_USERS:
                mType = TYPE.CUSTOM_USERS;
                // The role is null when the page has no parameters, and CustomUsersFragment gets
                // it unchanged.
                String role = null;
                if (appPage.getParameters() != null)
                    role = appPage.getParameters().getRole();
                mMenuItemFragment = CustomUsersFragment.newInstance(appPage.getId(), role);
                mIconDrawableRes = R.drawable.ic_contacts;
                mIconSelectedDrawableRes = R.drawable.ic_contacts_selected;
                previewImageRes = R.drawable.ic_no_contacts;
                mMenuButtonActionType = MENU_ACTION_TYPE.SORT;
                break;
        }
        // The same title goes to the field and to the fragment. The field copy is the one passed
        // on later preview lookups.
        this.mTitle = appPage.getTitle();
        mMenuItemFragment.setPageTitle(appPage.getTitle());
        mIsLoginOnly = appPage.isLoginOnly();

        // Uses the application context rather than a caller's context, since none is available
        // here. A stored preview always wins. For example, a NOTES page with none stored gets
        // generatePreviewImage(title, R.drawable.ic_no_notes).
        Bitmap contentPreviewBitmap = mMenuItemFragment.getContentPreviewBitmap(TelratixApplication.getAppContext(), mTitle);
        if (contentPreviewBitmap == null) {
            contentPreviewBitmap = menuItemPreviewGenerator.generatePreviewImage(appPage.getTitle(), previewImageRes);
        }
        mPreviewImage = contentPreviewBitmap;
    }

    /**
     * Hands a non-null bitmap to the fragment under the current mTitle and only logs a null one.
     * mPreviewImage is not updated, so getPreviewImage keeps the constructor's choice until
     * setPreviewImage is called.
     */
    public void setContentPreviewBitmap(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            mMenuItemFragment.setContentPreviewBitmap(context, bitmap, mTitle);
        }else {
            Logger.e("setContentPreviewBitmap bitmap is null");
        }
    }

    /**
     * Returns whatever the fragment gives back for the current mTitle, which may be null.
     */
    public Bitmap getContentPreviewBitmap(Context context) {
        return mMenuItemFragment.getContentPreviewBitmap(context, mTitle);
    }

    /**
     * Resolves the label through string resources, so it follows the app's locale. The default
     * branch yields the same label as MY_SCHEDULE.
     */
    public String getMenuActionButtonText() {
        String text = null;

        MENU_ACTION_TYPE menuActionType = getMenuActionType();

        switch (menuActionType) {
            case MY_SCHEDULE:
                text = TelratixApplication.getResString(R.string.menu_tab_button_my_schedule);
                break;
            case SORT:
                text = TelratixApplication.getResString(R.string.menu_tab_button_sort);
                break;
            case FILTER:
                text = TelratixApplication.getResString(R.string.menu_tab_button_filter);
                break;
            default:
                text = TelratixApplication.getResString(R.string.menu_tab_button_my_schedule);
        }
        return text;
    }

    public MENU_ACTION_TYPE getMenuActionType() {
        return mMenuButtonActionType;
    }

    /**
     * Names the fragment by its runtime class, tested in this order, and the first match wins. A
     * subclass of an earlier-listed class therefore gets that earlier name. GamesFragment is
     * tagged "ScavengerHuntFragment" rather than its class name. instanceof is false for null, so
     * an item with no fragment, or an unlisted fragment class, yields null.
     */
    public String getTag() {
        String tag = null;

        if (mMenuItemFragment instanceof AgendaFragment)
            tag = "AgendaFragment";
        else if (mMenuItemFragment instanceof EventInfoFragment)
            tag = "EventInfoFragment";
        else if (mMenuItemFragment instanceof AnnouncementsFragment)
            tag = "AnnouncementsFragment";
        else if (mMenuItemFragment instanceof SpeakersFragment)
            tag = "SpeakersFragment";
        else if (mMenuItemFragment instanceof GamesFragment)
            tag = "ScavengerHuntFragment";
        else if (mMenuItemFragment instanceof ContactsFragment)
            tag = "ContactsFragment";
        else if (mMenuItemFragment instanceof MessagesFragment)
            tag = "MessagesFragment";
        else if (mMenuItemFragment instanceof NotesFragment)
            tag = "NotesFragment";
        else if (mMenuItemFragment instanceof PartnersFragment)
            tag = "PartnersFragment";
        else if (mMenuItemFragment instanceof SurveysFragment)
            tag = "SurveysFragment";
        else if (mMenuItemFragment instanceof WebViewMenuItemFragment)
            tag = "WebViewMenuItemFragment";
        else if (mMenuItemFragment instanceof TextMenuItemFragment)
            tag = "TextMenuItemFragment";
        else if (mMenuItemFragment instanceof CustomUsersFragment)
            tag = "CustomUsersFragment";
        return tag;
    }

    public MenuItemFragment getMenuItemFragment() {
        return mMenuItemFragment;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Changes only mTitle. The fragment keeps the page title given at construction, while later
     * preview get and set calls pass the new title.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public TYPE getType() {
        return mType;
    }

    /**
     * Changes only the reported type. The fragment, icons and action type keep the values the
     * constructor chose.
     */
    public void setType(TYPE type) {
        this.mType = type;
    }

    public int getIconDrawableRes() {
        return mIconDrawableRes;
    }

    public void setIconDrawableRes(int iconDrawableRes) {
        this.mIconDrawableRes = iconDrawableRes;
    }

    public int getIconSelectedDrawableRes() {
        return mIconSelectedDrawableRes;
    }

    public void setIconSelectedDrawableRes(int iconSelectedDrawableRes) {
        this.mIconSelectedDrawableRes = iconSelectedDrawableRes;
    }

    public Bitmap getPreviewImage() {
        return mPreviewImage;
    }

    /**
     * Replaces the menu thumbnail only. The preview stored in the fragment is left as it was.
     */
    public void setPreviewImage(Bitmap previewImage) {
        this.mPreviewImage = previewImage;
    }

    /**
     * Copied from the page at construction, unless setLoginOnly has since replaced it.
     */
    public boolean isLoginOnly() {
        return mIsLoginOnly;
    }

    public void setLoginOnly(boolean loginOnly) {
        this.mIsLoginOnly = loginOnly;
    }
}
