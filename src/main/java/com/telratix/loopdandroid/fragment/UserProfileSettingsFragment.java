/*
 * Builds the settings screen once the injected UserService is in place, then loads the avatar and
 * wires buttons whose visibility follows the app config flags. Avatar upload, the LinkedIn update
 * and logout share the same pattern: show the loading view, make the UserService call, then
 * dismiss the loading view in both callbacks. Clicks that start a request check
 * isLoadingViewShowing first, so a second request cannot start while one is in flight. After a
 * success, other screens learn of the change through EventBus events rather than direct calls.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.BadgeSyncingActivity;
import com.telratix.loopdandroid.activity.ContactExchangeActivity;
import com.telratix.loopdandroid.activity.UserProfileSettingsActivity;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent;
import com.telratix.loopdandroid.eventbus.UserDataUpdatedEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.model.AppConfigs;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.linkedin.LinkedInProfile;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.PubNubHandler;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.orhanobut.logger.Logger;
import com.pubnub.api.PubnubException;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import retrofit.client.Response;

/**
 * The signed-in user's settings: the avatar (picked and cropped by UserProfileSettingsActivity,
 * uploaded here), the LinkedIn connection, and, as the app config allows, badge pairing, contact
 * exchange and log out.
 */
public class UserProfileSettingsFragment extends BaseFragment {

    public static final String TAG = "UserProfileSettingsFragment";

    /**
     * Dagger fills this field in onCreate, so the field must stay non-private for field injection
     * to reach it.
     */
    @Inject
    UserService mUserService;

    private CircleImageView mAvatarImageView;

    public static UserProfileSettingsFragment newInstance() {
        return new UserProfileSettingsFragment();
    }

    public UserProfileSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, because onCreateView runs after onCreate and
        // initUserAvatar already reads mUserService.
        UserServiceComponent.Initializer.init().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the inherited field that initButtons reads views from, so it must be
        // assigned before that call.
        rootView = inflater.inflate(R.layout.fragment_user_profile_settings, container, false);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView,
                R.id.back_btn, R.id.linkedin_button, R.id.sync_badge_button, R.id.contact_exchange_button, R.id.logout_button);

        // The avatar view has to be assigned first, because both initUserAvatar and initButtons
        // use it.
        mAvatarImageView = (CircleImageView) rootView.findViewById(R.id.avatar_image);
        initUserAvatar();
        initButtons();

        return rootView;
    }

    private void initButtons() {
        AppConfigs appConfigs = TelratixApplication.getAppConfigs();

        // The back button uses a 300 ms debounce window; the other buttons use 500 ms.
        rootView.findViewById(R.id.back_btn).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mAvatarImageView.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                // The activity picks and crops the picture, then hands it to updateUserAvatarImage.
                if (!isLoadingViewShowing() && getActivity() instanceof UserProfileSettingsActivity) {
                    ((UserProfileSettingsActivity) getActivity()).startPickImageIntent();
                }
            }
        });

        rootView.findViewById(R.id.linkedin_button).setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                // The activity opens the LinkedIn page, then hands the profile to connectToLinkedIn.
                if (!isLoadingViewShowing() && getActivity() instanceof UserProfileSettingsActivity) {
                    ((UserProfileSettingsActivity) getActivity()).openLinkedInOAuthActivity();
                }
            }
        });

        View syncBadgeButton = rootView.findViewById(R.id.sync_badge_button);
        View contactExchangeButton = rootView.findViewById(R.id.contact_exchange_button);
        // A single flag, getEnableBadgeSyncing, controls both the badge and the contact exchange
        // buttons; when it is off, both are hidden and get no listener.
        if (appConfigs.getEnableBadgeSyncing()) {
            syncBadgeButton.setVisibility(View.VISIBLE);
            syncBadgeButton.setOnClickListener(new DebouncedOnClickListener(500L) {
                @Override
                public void onDebouncedClick(View v) {
                    startActivity(new Intent(getActivity(), BadgeSyncingActivity.class));
                }
            });
            contactExchangeButton.setVisibility(View.VISIBLE);
            contactExchangeButton.setOnClickListener(new DebouncedOnClickListener(500L) {
                @Override
                public void onDebouncedClick(View v) {
                    startActivity(new Intent(getActivity(), ContactExchangeActivity.class));
                }
            });
        } else {
            syncBadgeButton.setVisibility(View.GONE);
            contactExchangeButton.setVisibility(View.GONE);
        }

        View logoutButton = rootView.findViewById(R.id.logout_button);
        if (appConfigs.getEnableLogOut()) {
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(new DebouncedOnClickListener(500L) {
                @Override
                public void onDebouncedClick(View v) {
                    // Logout is ignored while any loading view shows, so it cannot overlap an
                    // upload or a profile update.
                    if (!isLoadingViewShowing()) {
                        logout();
                    }
                }
            });
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    private void initUserAvatar() {
        User currentUser = mUserService.getCurrentUser();
        // The avatar is null when there is no current user or no user info, and then the default
        // image is shown.
        String avatar = currentUser != null && currentUser.getUserInfo() != null ? currentUser.getUserInfo().getAvatar() : null;
        if (avatar != null) {
            // The Glide load is skipped when the host activity is gone or finishing, since
            // Glide.with(this) is tied to the fragment's lifecycle.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Glide.with(this).load(avatar).crossFade().into(mAvatarImageView);
            }
        } else {
            mAvatarImageView.setImageResource(R.drawable.default_profile_image);
        }
    }

    /**
     * Shows the cropped picture and uploads it (POST /users/{id}/avatar). On success the stored
     * user takes the new avatar URL and every screen showing the avatar is told; on failure the
     * previous avatar comes back.
     */
    public void updateUserAvatarImage(Bitmap bitmap) {
        // The bitmap is written to disk before anything changes on screen, so a failed write
        // leaves the old avatar and shows only a toast.
        final File file = saveAvatarToFile(bitmap);
        if (file == null) {
            toast(R.string.error_unknown);
            return;
        }

        // The new picture is shown at once, before the upload finishes; failure() puts the stored
        // avatar back.
        mAvatarImageView.setImageBitmap(bitmap);
        showLoadingView();
        mUserService.uploadFile(file, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("uploadFile succeed");
                // The temporary file is deleted on both paths, because every upload reuses the
                // same cache file name.
                file.delete();
                User currentUser = mUserService.getCurrentUser();
                // The local user is updated only when the server returned a result and a user with
                // info exists, but the avatar event is posted in every case.
                if (simpleStringResultResponse != null && simpleStringResultResponse.getResult() != null
                        && currentUser != null && currentUser.getUserInfo() != null) {
                    currentUser.getUserInfo().setAvatar(simpleStringResultResponse.getResult());
                    mUserService.saveUserLocally(currentUser);
                }
                EventBus.getDefault().post(new UserAvatarUpdatedEvent());
                dismissLoadingView();
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("uploadFile error: " + restError);
                file.delete();
                toast(restError);
                // The reply can arrive after the fragment is detached, and initUserAvatar needs
                // the fragment's views and lifecycle.
                if (isAdded()) {
                    initUserAvatar();
                }
                dismissLoadingView();
            }
        });
    }

    private File saveAvatarToFile(Bitmap bitmap) {
        // A fixed name in the app cache directory, so each upload overwrites the previous file
        // instead of piling up copies.
        File file = new File(TelratixApplication.getAppContext().getCacheDir(), "avatar_upload.jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // JPEG at quality 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            // The finally block still closes the stream before this return takes effect.
            return file;
        } catch (IOException e) {
            Logger.e(e, "saveAvatarToFile error");
            return null;
        } finally {
            // The stream is null when the constructor threw, and then there is nothing to close.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.e(e, "saveAvatarToFile close error");
                }
            }
        }
    }

    /**
     * Takes the LinkedIn profile's name and picture into the user's info and sends it to the
     * server (PUT /users/{id}/userInfo). Fields the profile lacks keep their values.
     */
    public void connectToLinkedIn(LinkedInProfile linkedInProfile) {
        User currentUser = mUserService.getCurrentUser();
        if (linkedInProfile == null || currentUser == null || currentUser.getUserInfo() == null) {
            toast(R.string.error_unknown);
            return;
        }

        UserInfo userInfo = currentUser.getUserInfo();
        String firstName = linkedInProfile.getFirstName();
        String lastName = linkedInProfile.getLastName();
        if (firstName != null) {
            userInfo.setFirstname(firstName);
        }
        if (lastName != null) {
            userInfo.setLastname(lastName);
        }
        // The full name is rebuilt only when at least one part is present. For example, firstName
        // "Ann" with a null lastName gives "Ann " and, once trimmed, "Ann"; when both are null,
        // the old full name stays.
        if (firstName != null || lastName != null) {
            userInfo.setFullName(((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim());
        }
        // The comparison must run before setAvatar below, since afterwards the URLs would always
        // match. The flag is final so that the callback can read it.
        final boolean isAvatarChanged = linkedInProfile.getPictureUrl() != null
                && !linkedInProfile.getPictureUrl().equals(userInfo.getAvatar());
        if (isAvatarChanged) {
            userInfo.setAvatar(linkedInProfile.getPictureUrl());
        }

        showLoadingView();
        mUserService.updateUserInfo(userInfo, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("connectToLinkedIn updateUserInfo succeed");
                EventBus.getDefault().post(new UserDataUpdatedEvent());
                // The avatar event and the reload of the view happen only when the picture URL
                // actually changed; a name-only update posts UserDataUpdatedEvent alone.
                if (isAvatarChanged) {
                    EventBus.getDefault().post(new UserAvatarUpdatedEvent());
                    if (isAdded()) {
                        initUserAvatar();
                    }
                }
                dismissLoadingView();
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("connectToLinkedIn updateUserInfo error: " + restError);
                toast(restError);
                dismissLoadingView();
            }
        });
    }

    /**
     * POST /users/logout; once the server has answered, the user's channel, services, previews and
     * local data go and the launch screen opens as a new task.
     */
    private void logout() {
        showLoadingView();
        mUserService.logout(new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("logout succeed");
                clearLocalUserDataAndNavigateToLaunchPage();
            }

            @Override
            public void failure(RestError restError) {
                // On failure, only the loading view is dismissed: local data stays and the user
                // remains on this screen.
                Logger.e("logout error: " + restError);
                toast(restError);
                dismissLoadingView();
            }
        });
    }

    private void clearLocalUserDataAndNavigateToLaunchPage() {
        // The channel name is made from the current user, so it goes while the user is known.
        if (mUserService.isLogin()) {
            try {
                // A PubnubException is logged and swallowed, so the rest of the cleanup still
                // runs.
                PubNubHandler.getInstance().cleanSubscribedCurrentUserChannels();
            } catch (PubnubException e) {
                Logger.e(e, "cleanSubscribedCurrentUserChannels error");
            }
        }
        // The location and contact exchange services are stopped before user state and databases
        // are cleared, so they do not keep running after the user is signed out.
        TelratixApplication.stopLocationService();
        TelratixApplication.stopContactExchangeService();
        TelratixApplication.clearUserState();
        DbHandler.getInstance().deleteUserDB();
        DbHandler.getInstance().deleteContactsDB();
        DbHandler.getInstance().deleteMessagesDB();

        dismissLoadingView();
        // When the fragment has already been detached, the local data is still cleared, but no
        // screen is opened.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LaunchActivity.class);
            // NEW_TASK with CLEAR_TASK finishes every activity in the task, so Back cannot return
            // to signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
