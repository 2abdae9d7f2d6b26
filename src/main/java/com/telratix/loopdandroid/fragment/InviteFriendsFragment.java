/*
 * Shows an invite screen with two panes: one lists the device contacts that have an email address,
 * and the other takes typed, comma-separated addresses. Both panes end by posting the addresses
 * through the injected user service. Contacts are read once, on a background thread, and only
 * after READ_CONTACTS is held or granted. The result is copied into the list the grid adapter
 * shares. Grid taps, select-all and invite keep the per-item selected flags, the selected count
 * and the select-all label in step. The tab, grid, select-all and invite handlers ignore input
 * while the loading view is showing.
 */
package com.telratix.loopdandroid.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.InviteFriendsListAdapter;
import com.telratix.loopdandroid.adapter.item.InviteFriendsItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.InvitationParams;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.ActionBarFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit.client.Response;

public class InviteFriendsFragment extends ActionBarFragment {
    public static final String TAG = InviteFriendsFragment.class.getSimpleName();
    /**
     * Resolved once when the class loads. The select-all handler compares the button's current
     * text with this string to choose between selecting and clearing, so the label also works as
     * state.
     */
    private static final String SELECT_ALL_BUTTON_TEXT = TelratixApplication.getResString(R.string.select_all_button);
    private static final String DESELECT_ALL_BUTTON_TEXT = TelratixApplication.getResString(R.string.deselect_all_button);

    private static final String CLOUD_CODE_PARAM_KEY_EMAILS = "emails";
    private static final String CLOUD_CODE_PARAM_KEY_SENDER_NAME = "senderName";

    /**
     * The adapter is built over this same instance, so the field is never reassigned. The contact
     * loader clears and refills it in place on the UI thread, then notifies the adapter.
     */
    private List<InviteFriendsItem> mInviteFriendsItemList = new ArrayList<>();

    /**
     * Counts the items whose flag is set. Grid taps change it by one, select-all sets it to the
     * list size or 0, and invite resets it to 0. It drives both the label and the count text.
     */
    private int mSelectedCount = 0;

    private InviteFriendsListAdapter mInviteFriendsListAdapter;

    /**
     * Request code sent with the permission dialog and matched again in
     * onRequestPermissionsResult.
     */
    private static final int READ_CONTACTS = 1;

    private View mPhonebookLayout;
    private View mEmailLayout;

    private TextView mSelectAllButton;
    /**
     * Set before the load starts, so later phonebook-tab taps or permission grants only switch
     * panes and never start a second loader thread.
     */
    private boolean mHasLoadContactFromPhoneBook = false;

    /**
     * Filled by the member injector called from onCreate; both invite paths rely on it being set.
     */
    @Inject
    UserService mUserService;

    public static InviteFriendsFragment newInstance() {
        return new InviteFriendsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before onCreateView, so mUserService is available by the time any invite
        // button can be tapped.
        UserServiceComponent.Initializer.init().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme()
                , rootView
                , R.id.bottomMiddleButton
                // TITLE
                , R.id.pageTitle
                // PHONE AND EMAIL ICONS
                , R.id.email_icon, R.id.phonebook_icon
                // PHONE TAB TEXTS
                , R.id.selected_count, R.id.selected_count_label
                , R.id.select_all_button
                // PHONE TAB BUTTON
                , R.id.invite_selected_button
                // EMAIL TAB TEXTS ans BUTTON
                , R.id.email_description, R.id.email_text, R.id.invite_by_email_button
                // LINES
                , R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5
        );
        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());
        // Pops this screen, then hides the soft keyboard. The keyboard is hidden using this
        // fragment's window token, which it may have opened for the email field.
        rootView.findViewById(R.id.bottomMiddleButton).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().onBackPressed();
                //You should hide keyboard here
                InputMethodManager softKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        });

        // initTabs stores the two pane views, and initPhonebookLayout creates the adapter that the
        // contact loader later notifies. Both must run before any tab is tapped.
        initTabs();
        initPhonebookLayout();
        initEmailLayout();
        return rootView;
    }

    private void initTabs() {
        mPhonebookLayout = rootView.findViewById(R.id.phonebook_layout);
        mEmailLayout = rootView.findViewById(R.id.email_layout);

        rootView.findViewById(R.id.phonebook_button).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    requestAccessPhonebookPermission();
                }
            }
        });

        rootView.findViewById(R.id.email_button).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // Switching to the email pane needs no permission, so it only swaps
                    // visibility.
                    mPhonebookLayout.setVisibility(View.INVISIBLE);
                    mEmailLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void requestAccessPhonebookPermission() {
        // If READ_CONTACTS is already held, the pane is shown at once. Otherwise a dialog is
        // requested, and a grant resumes the flow in onRequestPermissionsResult under the
        // READ_CONTACTS code.
        if (checkPermission(Manifest.permission.READ_CONTACTS)) {
            //Contact already have permission to show. Show contact instantly
            showPhonebookTabContent();
        } else {
            showPermissionRequestDialog(Manifest.permission.READ_CONTACTS, READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only a grant moves on to the phonebook pane. A denial or a cancelled request changes
            // nothing, so the current pane stays.
            case READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //We have permission. Show the contacts
                    showPhonebookTabContent();
                }
                break;
            }
        }
    }

    private void showPhonebookTabContent() {
        // The load starts only on the first call. The pane swap below runs on every call, even
        // while loading is still in progress.
        if (!mHasLoadContactFromPhoneBook) {
            mHasLoadContactFromPhoneBook = true;
            getItemFromPhoneContactsAsync();
        }

        mPhonebookLayout.setVisibility(View.VISIBLE);
        mEmailLayout.setVisibility(View.INVISIBLE);
    }

    private void initPhonebookLayout() {
        final TextView selectedCountTextView = (TextView) rootView.findViewById(R.id.selected_count);
        final TextView selectedCountLabelTextView = (TextView) rootView.findViewById(R.id.selected_count_label);

        mSelectAllButton = (TextView) rootView.findViewById(R.id.select_all_button);

        mSelectAllButton.setText(SELECT_ALL_BUTTON_TEXT);

        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid_view);

        // Adds 80 dp of blank space below the last row, so the final items can scroll clear of the
        // screen's bottom edge.
        addEmptyFooterToGridView(grid, 80);
        grid.setOnItemClickListener(new DebouncedOnItemClickListener(500L) {
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // The grid position indexes the shared list directly. The check mark is
                    // toggled on the tapped row's view itself instead of redrawing the whole grid.
                    InviteFriendsItem item = mInviteFriendsItemList.get(position);
                    ImageView selectImage = (ImageView) view.findViewById(R.id.select_image);
                    if (item.isSelected()) {
                        item.setSelected(false);
                        selectImage.setVisibility(View.INVISIBLE);
                        mSelectedCount--;
                    } else {
                        item.setSelected(true);
                        selectImage.setVisibility(View.VISIBLE);
                        mSelectedCount++;
                    }

                    // The label flips to deselect once every item is selected. For example, with 3
                    // contacts and 2 selected, tapping the third raises the count to 3, and 3 >= 3
                    // switches the label.
                    if (mSelectedCount >= mInviteFriendsItemList.size()) {
                        mSelectAllButton.setText(DESELECT_ALL_BUTTON_TEXT);
                    } else {
                        mSelectAllButton.setText(SELECT_ALL_BUTTON_TEXT);
                    }

                    // Only a count of exactly 1 uses the singular suffix; 0 and 2 or more use the
                    // plural one.
                    if (mSelectedCount == 1) {
                        selectedCountLabelTextView.setText(TelratixApplication.getResString(R.string.invite_friend_count_suffix_singular));
                    } else {
                        selectedCountLabelTextView.setText(TelratixApplication.getResString(R.string.invite_friend_count_suffix));
                    }
                    selectedCountTextView.setText(String.valueOf(mSelectedCount));
                }
            }
        });

        mInviteFriendsListAdapter = new InviteFriendsListAdapter(getActivity(), mInviteFriendsItemList);
        grid.setAdapter(mInviteFriendsListAdapter);

        rootView.findViewById(R.id.select_all_button).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // A select-all label means every item becomes selected; a deselect label means
                    // every item is cleared.
                    boolean isSelectAll = mSelectAllButton.getText().toString().equals(SELECT_ALL_BUTTON_TEXT);

                    for (InviteFriendsItem aItem : mInviteFriendsItemList) {
                        aItem.setSelected(isSelectAll);
                    }

                    // Redraws every row so each check mark matches the new flags.
                    mInviteFriendsListAdapter.notifyDataSetChanged();

                    if (isSelectAll) {
                        mSelectedCount = mInviteFriendsItemList.size();
                        mSelectAllButton.setText(DESELECT_ALL_BUTTON_TEXT);
                    } else {
                        mSelectedCount = 0;
                        mSelectAllButton.setText(SELECT_ALL_BUTTON_TEXT);
                    }

                    selectedCountTextView.setText(String.valueOf(mSelectedCount));
                }

            }
        });

        rootView.findViewById(R.id.invite_selected_button).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // Gathers the emails of the selected items and clears their flags in the same
                    // pass. Every listed item has a non-null email, because the loader keeps only
                    // contacts that have one.
                    List<String> emails = new ArrayList<>();
                    for (InviteFriendsItem aItem : mInviteFriendsItemList) {
                        if (aItem.isSelected()) {
                            emails.add(aItem.getEmail());
                            aItem.setSelected(false);
                        }
                    }

                    // The request is asynchronous, and the toast shows at once whatever the server
                    // returns; the callback only logs. With nothing selected, an empty list is
                    // still sent.
                    sendInviteEmailAsync(emails);
                    toast(R.string.email_sent);

                    // Reset the list state to unselected
                    mSelectedCount = 0;
                    mSelectAllButton.setText(SELECT_ALL_BUTTON_TEXT);
                    selectedCountTextView.setText(String.valueOf(mSelectedCount));
                    mInviteFriendsListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initEmailLayout() {
        final EditText emailTextView = (EditText) rootView.findViewById(R.id.email_text);
        rootView.findViewById(R.id.invite_by_email_button).setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    final String emailStr = emailTextView.getText().toString().trim();

                    if (emailStr.length() > 0) {
                        final List<String> emails = new ArrayList<>();
                        for (String aEmail : emailStr.split(",")) {
                            if (aEmail.trim().length() > 0) {
                                emails.add(aEmail.trim());
                            }
                        }
                        sendInviteEmailAsync(emails);
                        toast(R.string.email_sent);
                        // The field is cleared right after sending, not when the request
                        // completes.
                        emailTextView.setText("");
                    } else {
                        toast(R.string.type_email);
                    }
                }
            }
        });

        // Allow scrolling in an edittext that is inside a scrollview
        emailTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    private void sendInviteEmailAsync(final List<String> emails) {
        // Create request params
        InvitationParams params = new InvitationParams();
        // Pairs the utility's offset with the device's default zone ID, so the server receives
        // both forms of the sender's time zone.
        params.setTimezone(new Timezone(GeneralUtil.getTimezoneOffset()
                , TimeZone.getDefault().getID()));
        params.setEmails(emails);

        // Both outcomes are only logged; the user sees no result beyond the toast shown earlier.
        mUserService.sendInvitation(params, new RestCallback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                Logger.d("sendInviteEmailAsync succeed email: " + emails);
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("sendInviteEmailAsync: " + emails + " error: " + restError);
            }
        });
    }

    private void addEmptyFooterToGridView(GridViewWithHeaderAndFooter gridview, int footerHeightInDp) {
        View footerView = new View(getActivity());
        // Consuming every touch means a gesture that starts on the blank footer does nothing.
        footerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // stop scroll
            }
        });
        // Converts the dp height into pixels for the current screen density.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) GeneralUtil.convertDpToPixel(footerHeightInDp, getActivity())));
        gridview.addFooterView(footerView);
    }

    private void getItemFromPhoneContactsAsync() {
        // The loading view stays up until the UI-thread block below dismisses it. Meanwhile the
        // tab, grid, select-all and invite handlers ignore taps.
        showLoadingView();

        // The contact and photo queries run on a plain thread so the UI thread is not blocked.
        // Results are gathered in a local list and published only at the end.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<InviteFriendsItem> inviteFriendsItemList = new ArrayList<InviteFriendsItem>();
                ContentResolver contentResolver = TelratixApplication.getAppContext().getContentResolver();
                // Passing null for the projection and selection returns every column of every
                // contact, one row per contact.
                Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        InviteFriendsItem inviteFriendsItem = new InviteFriendsItem();
                        inviteFriendsItem.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                        inviteFriendsItem.setId(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)));

                        // Get photo if there is
                        String photo_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                        if (photo_uri != null) { // Check for null display images
                            try {
                                // A failed photo decode is only logged, and the contact is kept
                                // without an avatar.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(photo_uri));
                                if (bitmap != null) {
                                    inviteFriendsItem.setAvatarBitmap(bitmap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Get Email
                        Cursor emailCur = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI
                                , null
                                , ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?"
                                , new String[]{inviteFriendsItem.getId()}
                                , null);
                        // Only the first email row of the contact is used; any other addresses are
                        // ignored.
                        if (emailCur.moveToNext()) {
                            inviteFriendsItem.setEmail(emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
                        }
                        emailCur.close();

                        // Get number
                        if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{inviteFriendsItem.getId()}, null);
                            while (pCur.moveToNext()) {
                                inviteFriendsItem.setNumber(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)));
                                break;
                            }
                            pCur.close();
                        }

                        // Add to list
                        if (inviteFriendsItem.getEmail() != null) {
                            inviteFriendsItemList.add(inviteFriendsItem);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // If the fragment was detached during the load, the result is discarded, because
                // getActivity would no longer give an activity to post to.
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replaced in place because the adapter holds this exact list. Doing
                            // it on the UI thread keeps the adapter from reading the list while it
                            // changes.
                            mInviteFriendsItemList.clear();
                            mInviteFriendsItemList.addAll(inviteFriendsItemList);
                            mInviteFriendsListAdapter.notifyDataSetChanged();
                            dismissLoadingView();
                        }
                    });
                }
            }
        });

        thread.start();
    }
}
