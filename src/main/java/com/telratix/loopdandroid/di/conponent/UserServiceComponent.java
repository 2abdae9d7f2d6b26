/*
 * Declares the dependency graph that supplies user-service, database and location objects to the
 * activities, Android services, fragments, dialog fragments, presenters and message handler listed
 * below. Each inject method fills the injectable fields of the object passed in, using providers
 * from the two modules named on the component. Callers obtain a component through Initializer.init
 * and call inject on themselves before touching those fields.
 */
package com.telratix.loopdandroid.di.conponent;

import com.telratix.loopdandroid.activity.BadgeSyncingActivity;
import com.telratix.loopdandroid.activity.ContactExchangeActivity;
import com.telratix.loopdandroid.activity.DiscoveredUserProfileActivity;
import com.telratix.loopdandroid.androidservice.ContactExchangeService;
import com.telratix.loopdandroid.androidservice.LocationService;
import com.telratix.loopdandroid.di.module.LocationGetterModule;
import com.telratix.loopdandroid.di.module.UserServiceModule;
import com.telratix.loopdandroid.forgotpassword.ForgotPasswordPresenterImpl;
import com.telratix.loopdandroid.fragment.ConversationFragment;
import com.telratix.loopdandroid.fragment.DiscoverFragment;
import com.telratix.loopdandroid.fragment.FriendRequestsFragment;
import com.telratix.loopdandroid.fragment.GamesFragment;
import com.telratix.loopdandroid.fragment.InviteFriendsFragment;
import com.telratix.loopdandroid.fragment.NotesFragment;
import com.telratix.loopdandroid.fragment.PersonalProfileFragment;
import com.telratix.loopdandroid.fragment.StrangerProfileFragment;
import com.telratix.loopdandroid.fragment.TextMenuItemFragment;
import com.telratix.loopdandroid.fragment.UserInterestsFragment;
import com.telratix.loopdandroid.fragment.UserNoteCardFragment;
import com.telratix.loopdandroid.fragment.UserProfileSettingsFragment;
import com.telratix.loopdandroid.fragment.UserStatusFragment;
import com.telratix.loopdandroid.fragment.WebViewMenuItemFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteEditDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.ExportContactsDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.InterestEditDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.SurveyDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.UserStatusEditDialogFragment;
import com.telratix.loopdandroid.signin.SignInPresenterImpl;
import com.telratix.loopdandroid.util.PubNubHandler;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope means one instance per component object, not per process. Each component built
 * by init() holds its own UserService, UserApiService, DbHandler and LocationGetter, so callers
 * that must share that state have to reuse the same component.
 */
@Singleton
@Component (modules = {UserServiceModule.class, LocationGetterModule.class})
public interface UserServiceComponent {
    // Members injection is chosen by the exact parameter type. A subclass passed to one of these
    // methods gets only the fields declared on the listed type. A new screen needs its own
    // overload here before it can inject itself.
    void inject(BadgeSyncingActivity arg);
    void inject(ContactExchangeActivity arg);
    void inject(DiscoveredUserProfileActivity arg);

    void inject(ContactExchangeService arg);
    void inject(LocationService arg);

    void inject(ForgotPasswordPresenterImpl arg);
    void inject(SignInPresenterImpl arg);

    void inject(PubNubHandler arg);

    void inject(ConversationFragment arg);
    void inject(DiscoverFragment arg);
    void inject(FriendRequestsFragment arg);
    void inject(GamesFragment arg);
    void inject(InviteFriendsFragment arg);
    void inject(NotesFragment arg);
    void inject(PersonalProfileFragment arg);
    void inject(StrangerProfileFragment arg);
    void inject(TextMenuItemFragment arg);
    void inject(UserInterestsFragment arg);
    void inject(UserNoteCardFragment arg);
    void inject(UserProfileSettingsFragment arg);
    void inject(UserStatusFragment arg);
    void inject(WebViewMenuItemFragment arg);

    void inject(ContactNoteDialogFragment arg);
    void inject(ContactNoteEditDialogFragment arg);
    void inject(DiscoverListDialogFragment arg);
    void inject(ExportContactsDialogFragment arg);
    void inject(InterestEditDialogFragment arg);
    void inject(SelectingContactDialogFragment arg);
    void inject(SurveyDialogFragment arg);
    void inject(UserStatusEditDialogFragment arg);

    class Initializer {
        public static UserServiceComponent init() {
            // Only UserServiceModule is set explicitly. LocationGetterModule has a no-argument
            // constructor, so the builder creates it on its own. Every call returns a new
            // component with new singletons.
            return DaggerUserServiceComponent.builder()
                    .userServiceModule(new UserServiceModule())
                    .build();
        }
    }

}
