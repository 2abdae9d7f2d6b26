/*
 * Wires a UserService, and for three targets also a LocationGetter, into fragments, dialog
 * fragments, activities, services, presenters and a PubNubHandler through Dagger. A Builder
 * supplies the two modules and creates a default for any left unset. The private constructor
 * passes it to initialize, which wraps module factories in ScopedProviders and then builds one
 * MembersInjector per target type from those shared providers. Each inject overload only delegates
 * to its injector, so every object injected from one component instance receives the same cached
 * UserService. Because initialize runs inside the constructor, every injector is ready as soon as
 * build returns.
 */
package com.telratix.loopdandroid.di.conponent;

import com.telratix.loopdandroid.activity.BadgeSyncingActivity;
import com.telratix.loopdandroid.activity.BadgeSyncingActivity_MembersInjector;
import com.telratix.loopdandroid.activity.ContactExchangeActivity;
import com.telratix.loopdandroid.activity.ContactExchangeActivity_MembersInjector;
import com.telratix.loopdandroid.activity.DiscoveredUserProfileActivity;
import com.telratix.loopdandroid.activity.DiscoveredUserProfileActivity_MembersInjector;
import com.telratix.loopdandroid.androidservice.ContactExchangeService;
import com.telratix.loopdandroid.androidservice.ContactExchangeService_MembersInjector;
import com.telratix.loopdandroid.androidservice.LocationService;
import com.telratix.loopdandroid.androidservice.LocationService_MembersInjector;
import com.telratix.loopdandroid.api.UserApiService;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.module.LocationGetterModule;
import com.telratix.loopdandroid.di.module.LocationGetterModule_ProvideLocationGetterFactory;
import com.telratix.loopdandroid.di.module.UserServiceModule;
import com.telratix.loopdandroid.di.module.UserServiceModule_ProvideDbHandlerFactory;
import com.telratix.loopdandroid.di.module.UserServiceModule_ProvideUserApiServiceFactory;
import com.telratix.loopdandroid.di.module.UserServiceModule_ProvideUserServiceFactory;
import com.telratix.loopdandroid.forgotpassword.ForgotPasswordPresenterImpl;
import com.telratix.loopdandroid.forgotpassword.ForgotPasswordPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.fragment.ConversationFragment;
import com.telratix.loopdandroid.fragment.ConversationFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.DiscoverFragment;
import com.telratix.loopdandroid.fragment.DiscoverFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.FriendRequestsFragment;
import com.telratix.loopdandroid.fragment.FriendRequestsFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.GamesFragment;
import com.telratix.loopdandroid.fragment.GamesFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.InviteFriendsFragment;
import com.telratix.loopdandroid.fragment.InviteFriendsFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.NotesFragment;
import com.telratix.loopdandroid.fragment.NotesFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.PersonalProfileFragment;
import com.telratix.loopdandroid.fragment.PersonalProfileFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.StrangerProfileFragment;
import com.telratix.loopdandroid.fragment.StrangerProfileFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.TextMenuItemFragment;
import com.telratix.loopdandroid.fragment.TextMenuItemFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.UserInterestsFragment;
import com.telratix.loopdandroid.fragment.UserNoteCardFragment;
import com.telratix.loopdandroid.fragment.UserNoteCardFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.UserProfileSettingsFragment;
import com.telratix.loopdandroid.fragment.UserProfileSettingsFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.UserStatusFragment;
import com.telratix.loopdandroid.fragment.WebViewMenuItemFragment;
import com.telratix.loopdandroid.fragment.WebViewMenuItemFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteDialogFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteEditDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteEditDialogFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.DiscoverListDialogFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.ExportContactsDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.ExportContactsDialogFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.InterestEditDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.InterestEditDialogFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.SurveyDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.SurveyDialogFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.dialogfragment.UserStatusEditDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.UserStatusEditDialogFragment_MembersInjector;
import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.signin.SignInPresenterImpl;
import com.telratix.loopdandroid.signin.SignInPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.util.PubNubHandler;
import com.telratix.loopdandroid.util.PubNubHandler_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements UserServiceComponent. Instances come only from builder() or create(), because the
 * constructor is private.
 */
public final class DaggerUserServiceComponent implements UserServiceComponent {
  /**
   * One injector per injectable type. Each is assigned once in initialize and read by its inject
   * overload. None is null by the time a caller holds the component, since the constructor runs
   * initialize first.
   */
  private MembersInjector<NotesFragment> notesFragmentMembersInjector;
  private MembersInjector<FriendRequestsFragment> friendRequestsFragmentMembersInjector;
  private MembersInjector<DiscoverFragment> discoverFragmentMembersInjector;
  private MembersInjector<PersonalProfileFragment> personalProfileFragmentMembersInjector;
  private MembersInjector<StrangerProfileFragment> strangerProfileFragmentMembersInjector;
  private MembersInjector<UserProfileSettingsFragment>
      userProfileSettingsFragmentMembersInjector;
  private MembersInjector<ConversationFragment> conversationFragmentMembersInjector;
  private MembersInjector<InviteFriendsFragment> inviteFriendsFragmentMembersInjector;
  private MembersInjector<GamesFragment> gamesFragmentMembersInjector;
  private MembersInjector<UserNoteCardFragment> userNoteCardFragmentMembersInjector;
  private MembersInjector<WebViewMenuItemFragment> webViewMenuItemFragmentMembersInjector;
  private MembersInjector<TextMenuItemFragment> textMenuItemFragmentMembersInjector;
  private MembersInjector<DiscoverListDialogFragment>
      discoverListDialogFragmentMembersInjector;
  private MembersInjector<InterestEditDialogFragment>
      interestEditDialogFragmentMembersInjector;
  private MembersInjector<UserStatusEditDialogFragment>
      userStatusEditDialogFragmentMembersInjector;
  private MembersInjector<ContactNoteDialogFragment>
      contactNoteDialogFragmentMembersInjector;
  private MembersInjector<ContactNoteEditDialogFragment>
      contactNoteEditDialogFragmentMembersInjector;
  private MembersInjector<SelectingContactDialogFragment>
      selectingContactDialogFragmentMembersInjector;
  private MembersInjector<SurveyDialogFragment> surveyDialogFragmentMembersInjector;
  private MembersInjector<ExportContactsDialogFragment>
      exportContactsDialogFragmentMembersInjector;
  /**
   * Activity injectors follow the same pattern as the fragment ones. Only the discovered user
   * profile one also takes a location provider.
   */
  private MembersInjector<ContactExchangeActivity> contactExchangeActivityMembersInjector;
  private MembersInjector<BadgeSyncingActivity> badgeSyncingActivityMembersInjector;
  private MembersInjector<DiscoveredUserProfileActivity>
      discoveredUserProfileActivityMembersInjector;
  /**
   * Service and non-UI injectors, each built from the UserService provider alone.
   */
  private MembersInjector<LocationService> locationServiceMembersInjector;
  private MembersInjector<ContactExchangeService> contactExchangeServiceMembersInjector;
  private MembersInjector<PubNubHandler> pubNubHandlerMembersInjector;
  private MembersInjector<SignInPresenterImpl> signInPresenterImplMembersInjector;
  private MembersInjector<ForgotPasswordPresenterImpl>
      forgotPasswordPresenterImplMembersInjector;
  /**
   * Each scoped provider caches the first object its factory makes, so every later get on this
   * component returns that same instance. A component built from another Builder makes its own.
   */
  private Provider<UserApiService> provideUserApiServiceProvider;
  private Provider<DbHandler> provideDbHandlerProvider;
  /**
   * Every injector in this class takes this provider, so every target injected from this component
   * gets the same UserService.
   */
  private Provider<UserService> provideUserServiceProvider;
  /**
   * Passed only to the discover fragment, stranger profile fragment and discovered user profile
   * activity injectors. No other injector here receives a LocationGetter.
   */
  private Provider<LocationGetter> provideLocationGetterProvider;

  /**
   * The assert only fires when assertions are enabled. The sole caller is build, which passes
   * itself, so the builder is never null here.
   */
  private DaggerUserServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Modules not set on it are filled with defaults in build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(), backed by a default UserServiceModule and
   * LocationGetterModule. Each call yields a new component with its own scoped instances, so two
   * calls share no UserService.
   */
  public static UserServiceComponent create() {
    return builder().build();
  }

  /**
   * Builds providers and injectors in dependency order. A provider must be assigned before any
   * factory or injector that takes it is created. Otherwise that factory would capture the field's
   * current value, which is still null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The API service and DB handler providers come first because the UserService factory below
    // takes them as arguments.
    this.provideUserApiServiceProvider =
        ScopedProvider.create(
            UserServiceModule_ProvideUserApiServiceFactory.create(builder.userServiceModule));
    this.provideDbHandlerProvider =
        ScopedProvider.create(
            UserServiceModule_ProvideDbHandlerFactory.create(builder.userServiceModule));
    // The UserService factory receives the two scoped providers above. Its single cached
    // UserService is therefore made with this component's one UserApiService and one DbHandler.
    this.provideUserServiceProvider =
        ScopedProvider.create(
            UserServiceModule_ProvideUserServiceFactory.create(
                builder.userServiceModule,
                provideUserApiServiceProvider,
                provideDbHandlerProvider));
    // From here each injector receives the same provideUserServiceProvider field value, which is
    // already set.
    this.notesFragmentMembersInjector =
        NotesFragment_MembersInjector.create(provideUserServiceProvider);
    this.friendRequestsFragmentMembersInjector =
        FriendRequestsFragment_MembersInjector.create(provideUserServiceProvider);
    // Assigned after the first two injectors, which do not need it, but before the discover
    // fragment injector, the first that takes it. Moving it below that assignment would hand three
    // injectors a null provider.
    this.provideLocationGetterProvider =
        ScopedProvider.create(
            LocationGetterModule_ProvideLocationGetterFactory.create(
                builder.locationGetterModule));
    // Takes both providers, as do the stranger profile and discovered user profile injectors
    // further down.
    this.discoverFragmentMembersInjector =
        DiscoverFragment_MembersInjector.create(
            provideUserServiceProvider, provideLocationGetterProvider);
    this.personalProfileFragmentMembersInjector =
        PersonalProfileFragment_MembersInjector.create(provideUserServiceProvider);
    // Second injector that needs location. It relies on the location provider having been assigned
    // above.
    this.strangerProfileFragmentMembersInjector =
        StrangerProfileFragment_MembersInjector.create(
            provideUserServiceProvider, provideLocationGetterProvider);
    this.userProfileSettingsFragmentMembersInjector =
        UserProfileSettingsFragment_MembersInjector.create(provideUserServiceProvider);
    this.conversationFragmentMembersInjector =
        ConversationFragment_MembersInjector.create(provideUserServiceProvider);
    this.inviteFriendsFragmentMembersInjector =
        InviteFriendsFragment_MembersInjector.create(provideUserServiceProvider);
    this.gamesFragmentMembersInjector =
        GamesFragment_MembersInjector.create(provideUserServiceProvider);
    this.userNoteCardFragmentMembersInjector =
        UserNoteCardFragment_MembersInjector.create(provideUserServiceProvider);
    this.webViewMenuItemFragmentMembersInjector =
        WebViewMenuItemFragment_MembersInjector.create(provideUserServiceProvider);
    this.textMenuItemFragmentMembersInjector =
        TextMenuItemFragment_MembersInjector.create(provideUserServiceProvider);
    this.discoverListDialogFragmentMembersInjector =
        DiscoverListDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.interestEditDialogFragmentMembersInjector =
        InterestEditDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.userStatusEditDialogFragmentMembersInjector =
        UserStatusEditDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.contactNoteDialogFragmentMembersInjector =
        ContactNoteDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.contactNoteEditDialogFragmentMembersInjector =
        ContactNoteEditDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.selectingContactDialogFragmentMembersInjector =
        SelectingContactDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.surveyDialogFragmentMembersInjector =
        SurveyDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.exportContactsDialogFragmentMembersInjector =
        ExportContactsDialogFragment_MembersInjector.create(provideUserServiceProvider);
    this.contactExchangeActivityMembersInjector =
        ContactExchangeActivity_MembersInjector.create(provideUserServiceProvider);
    this.badgeSyncingActivityMembersInjector =
        BadgeSyncingActivity_MembersInjector.create(provideUserServiceProvider);
    // Third and last injector given the location provider.
    this.discoveredUserProfileActivityMembersInjector =
        DiscoveredUserProfileActivity_MembersInjector.create(
            provideUserServiceProvider, provideLocationGetterProvider);
    this.locationServiceMembersInjector =
        LocationService_MembersInjector.create(provideUserServiceProvider);
    this.contactExchangeServiceMembersInjector =
        ContactExchangeService_MembersInjector.create(provideUserServiceProvider);
    // The PubNubHandler is not a UI class, yet it is injected the same way and gets the shared
    // UserService.
    this.pubNubHandlerMembersInjector =
        PubNubHandler_MembersInjector.create(provideUserServiceProvider);
    this.signInPresenterImplMembersInjector =
        SignInPresenterImpl_MembersInjector.create(provideUserServiceProvider);
    this.forgotPasswordPresenterImplMembersInjector =
        ForgotPasswordPresenterImpl_MembersInjector.create(provideUserServiceProvider);
  }

  /**
   * Fills the fragment's injected members through its stored injector. Like every overload here,
   * it returns nothing and works on the instance passed in.
   */
  @Override
  public void inject(NotesFragment notesFragment) {
    notesFragmentMembersInjector.injectMembers(notesFragment);
  }

  @Override
  public void inject(FriendRequestsFragment friendRequestsFragment) {
    friendRequestsFragmentMembersInjector.injectMembers(friendRequestsFragment);
  }

  /**
   * Besides the UserService, this target also receives the component's single LocationGetter.
   */
  @Override
  public void inject(DiscoverFragment discoverFragment) {
    discoverFragmentMembersInjector.injectMembers(discoverFragment);
  }

  @Override
  public void inject(PersonalProfileFragment personalProfileFragment) {
    personalProfileFragmentMembersInjector.injectMembers(personalProfileFragment);
  }

  /**
   * Gets the same shared UserService and LocationGetter as the discover fragment.
   */
  @Override
  public void inject(StrangerProfileFragment strangerProfileFragment) {
    strangerProfileFragmentMembersInjector.injectMembers(strangerProfileFragment);
  }

  @Override
  public void inject(UserProfileSettingsFragment userProfileSettingsFragment) {
    userProfileSettingsFragmentMembersInjector.injectMembers(userProfileSettingsFragment);
  }

  /**
   * No injector field exists for this type. The no-op injector leaves the fragment unchanged, so
   * the call has no effect beyond accepting the object.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void inject(UserInterestsFragment userInterestsFragment) {
    MembersInjectors.<UserInterestsFragment>noOp().injectMembers(userInterestsFragment);
  }

  /**
   * Same as the overload above: the no-op injector sets nothing on the status fragment.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void inject(UserStatusFragment userStatusFragment) {
    MembersInjectors.<UserStatusFragment>noOp().injectMembers(userStatusFragment);
  }

  @Override
  public void inject(ConversationFragment conversationFragment) {
    conversationFragmentMembersInjector.injectMembers(conversationFragment);
  }

  @Override
  public void inject(InviteFriendsFragment inviteFriendsFragment) {
    inviteFriendsFragmentMembersInjector.injectMembers(inviteFriendsFragment);
  }

  @Override
  public void inject(GamesFragment gamesFragment) {
    gamesFragmentMembersInjector.injectMembers(gamesFragment);
  }

  @Override
  public void inject(UserNoteCardFragment userNoteCardFragment) {
    userNoteCardFragmentMembersInjector.injectMembers(userNoteCardFragment);
  }

  @Override
  public void inject(WebViewMenuItemFragment webViewMenuItemFragment) {
    webViewMenuItemFragmentMembersInjector.injectMembers(webViewMenuItemFragment);
  }

  @Override
  public void inject(TextMenuItemFragment textMenuItemFragment) {
    textMenuItemFragmentMembersInjector.injectMembers(textMenuItemFragment);
  }

  /**
   * The dialog fragment overloads from here down each use their own injector, all built from the
   * shared UserService provider only.
   */
  @Override
  public void inject(DiscoverListDialogFragment discoverListDialogFragment) {
    discoverListDialogFragmentMembersInjector.injectMembers(discoverListDialogFragment);
  }

  @Override
  public void inject(InterestEditDialogFragment interestEditDialogFragment) {
    interestEditDialogFragmentMembersInjector.injectMembers(interestEditDialogFragment);
  }

  @Override
  public void inject(UserStatusEditDialogFragment userStatusEditDialogFragment) {
    userStatusEditDialogFragmentMembersInjector.injectMembers(userStatusEditDialogFragment);
  }

  @Override
  public void inject(ContactNoteDialogFragment contactNoteDialogFragment) {
    contactNoteDialogFragmentMembersInjector.injectMembers(contactNoteDialogFragment);
  }

  @Override
  public void inject(ContactNoteEditDialogFragment contactNoteEditDialogFragment) {
    contactNoteEditDialogFragmentMembersInjector.injectMembers(contactNoteEditDialogFragment);
  }

  @Override
  public void inject(SelectingContactDialogFragment selectingContactDialogFragment) {
    selectingContactDialogFragmentMembersInjector.injectMembers(selectingContactDialogFragment);
  }

  @Override
  public void inject(SurveyDialogFragment surveyDialogFragment) {
    surveyDialogFragmentMembersInjector.injectMembers(surveyDialogFragment);
  }

  @Override
  public void inject(ExportContactsDialogFragment exportContactsDialogFragment) {
    exportContactsDialogFragmentMembersInjector.injectMembers(exportContactsDialogFragment);
  }

  @Override
  public void inject(ContactExchangeActivity contactExchangeActivity) {
    contactExchangeActivityMembersInjector.injectMembers(contactExchangeActivity);
  }

  @Override
  public void inject(BadgeSyncingActivity badgeSyncingActivity) {
    badgeSyncingActivityMembersInjector.injectMembers(badgeSyncingActivity);
  }

  /**
   * Receives both the UserService and the LocationGetter, matching how its injector was built.
   */
  @Override
  public void inject(DiscoveredUserProfileActivity discoveredUserProfileActivity) {
    discoveredUserProfileActivityMembersInjector.injectMembers(discoveredUserProfileActivity);
  }

  /**
   * Its injector was created with the UserService provider alone, so no LocationGetter reaches
   * this service from this component.
   */
  @Override
  public void inject(LocationService locationService) {
    locationServiceMembersInjector.injectMembers(locationService);
  }

  @Override
  public void inject(ContactExchangeService contactExchangeService) {
    contactExchangeServiceMembersInjector.injectMembers(contactExchangeService);
  }

  @Override
  public void inject(PubNubHandler pubNubHandler) {
    pubNubHandlerMembersInjector.injectMembers(pubNubHandler);
  }

  /**
   * Presenters are injected after construction by whoever calls this, not by the component
   * creating them.
   */
  @Override
  public void inject(SignInPresenterImpl signInPresenterImpl) {
    signInPresenterImplMembersInjector.injectMembers(signInPresenterImpl);
  }

  @Override
  public void inject(ForgotPasswordPresenterImpl forgotPasswordPresenterImpl) {
    forgotPasswordPresenterImplMembersInjector.injectMembers(forgotPasswordPresenterImpl);
  }

  /**
   * Collects optional modules before build. Calling build twice on one Builder reuses the same
   * module objects, since the first call filled them in, but produces a new component with fresh
   * scoped instances.
   */
  public static final class Builder {
    /**
     * Null until its setter runs or build substitutes a default.
     */
    private UserServiceModule userServiceModule;
    private LocationGetterModule locationGetterModule;

    private Builder() {}

    /**
     * Fills each unset module with a no-argument instance, then constructs the component, whose
     * constructor runs initialize. For example, calling only locationGetterModule(m) yields a
     * component using m and a fresh UserServiceModule.
     */
    public UserServiceComponent build() {
      if (userServiceModule == null) {
        this.userServiceModule = new UserServiceModule();
      }
      if (locationGetterModule == null) {
        this.locationGetterModule = new LocationGetterModule();
      }
      return new DaggerUserServiceComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws a
     * NullPointerException, so a null module never reaches build. Returns this for chaining.
     */
    public Builder userServiceModule(UserServiceModule userServiceModule) {
      this.userServiceModule = Preconditions.checkNotNull(userServiceModule);
      return this;
    }

    /**
     * Same null rule as the setter above. The supplied module backs the scoped LocationGetter
     * provider.
     */
    public Builder locationGetterModule(LocationGetterModule locationGetterModule) {
      this.locationGetterModule = Preconditions.checkNotNull(locationGetterModule);
      return this;
    }
  }
}
