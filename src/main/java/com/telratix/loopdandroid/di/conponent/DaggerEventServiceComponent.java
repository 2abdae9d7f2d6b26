/*
 * Builds and holds the object graph that fills the fields of the app's activities, fragments,
 * presenters, list adapter, application and intent service. The Builder gathers three modules,
 * creating a default for any left unset, and passes itself to the private constructor, which runs
 * initialize once. initialize wraps each module factory in a ScopedProvider so that the user API
 * client, database handler, user service, event API client, event service and location getter are
 * each created at most once per component instance. It then builds one members injector per target
 * type from those shared providers. Each inject method forwards its argument to the matching
 * injector, so every object injected from the same component receives the same service instances.
 */
package com.telratix.loopdandroid.di.conponent;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.TelratixApplication_MembersInjector;
import com.telratix.loopdandroid.activity.AnnouncementsActivity;
import com.telratix.loopdandroid.activity.AnnouncementsActivity_MembersInjector;
import com.telratix.loopdandroid.activity.SpeakerActivity;
import com.telratix.loopdandroid.activity.SpeakerActivity_MembersInjector;
import com.telratix.loopdandroid.adapter.EventSessionsListAdapter;
import com.telratix.loopdandroid.adapter.EventSessionsListAdapter_MembersInjector;
import com.telratix.loopdandroid.agenda.AgendaPresenterImpl;
import com.telratix.loopdandroid.agenda.AgendaPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.agenda.AgendaSearchPresenterImpl;
import com.telratix.loopdandroid.agenda.AgendaSearchPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.announcement.AnnouncementsPresenterImpl;
import com.telratix.loopdandroid.announcement.AnnouncementsPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.api.EventApiService;
import com.telratix.loopdandroid.api.UserApiService;
import com.telratix.loopdandroid.contacts.ContactsPresenterImpl;
import com.telratix.loopdandroid.contacts.ContactsPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.module.EventServiceModule;
import com.telratix.loopdandroid.di.module.EventServiceModule_ProvideEventApiServiceFactory;
import com.telratix.loopdandroid.di.module.EventServiceModule_ProvideEventServiceFactory;
import com.telratix.loopdandroid.di.module.LocationGetterModule;
import com.telratix.loopdandroid.di.module.LocationGetterModule_ProvideLocationGetterFactory;
import com.telratix.loopdandroid.di.module.UserServiceModule;
import com.telratix.loopdandroid.di.module.UserServiceModule_ProvideDbHandlerFactory;
import com.telratix.loopdandroid.di.module.UserServiceModule_ProvideUserApiServiceFactory;
import com.telratix.loopdandroid.di.module.UserServiceModule_ProvideUserServiceFactory;
import com.telratix.loopdandroid.event.EventInfoPresenterImpl;
import com.telratix.loopdandroid.event.EventInfoPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.fragment.CustomUsersFragment;
import com.telratix.loopdandroid.fragment.CustomUsersFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.EventSessionFragment;
import com.telratix.loopdandroid.fragment.EventSessionFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.GamesFragment;
import com.telratix.loopdandroid.fragment.GamesFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.NotesFragment;
import com.telratix.loopdandroid.fragment.NotesFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.PersonalProfileFragment;
import com.telratix.loopdandroid.fragment.PersonalProfileFragment_MembersInjector;
import com.telratix.loopdandroid.fragment.SurveyFragment;
import com.telratix.loopdandroid.fragment.SurveyFragment_MembersInjector;
import com.telratix.loopdandroid.general.util.LocationGetter;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.launch.LaunchPresenterImpl;
import com.telratix.loopdandroid.launch.LaunchPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.main.MainPresenterImpl;
import com.telratix.loopdandroid.main.MainPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.messages.MessagesPresenterImpl;
import com.telratix.loopdandroid.messages.MessagesPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.myschedule.MySchedulePresenterImpl;
import com.telratix.loopdandroid.myschedule.MySchedulePresenterImpl_MembersInjector;
import com.telratix.loopdandroid.partners.PartnersPresenterImpl;
import com.telratix.loopdandroid.partners.PartnersPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.signup.SignUp2PresenterImpl;
import com.telratix.loopdandroid.signup.SignUp2PresenterImpl_MembersInjector;
import com.telratix.loopdandroid.signup.SignUpPresenterImpl;
import com.telratix.loopdandroid.signup.SignUpPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.simplepage.SimpleTextPagePresenterImpl;
import com.telratix.loopdandroid.speakers.SpeakersPresenterImpl;
import com.telratix.loopdandroid.speakers.SpeakersPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.splash.SplashPresenterImpl;
import com.telratix.loopdandroid.splash.SplashPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.survey.SurveysPresenterImpl;
import com.telratix.loopdandroid.survey.SurveysPresenterImpl_MembersInjector;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.FlurryParamBuilder_MembersInjector;
import com.telratix.loopdandroid.util.TelratixGcmIntentService;
import com.telratix.loopdandroid.util.TelratixGcmIntentService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every call to create() or Builder.build() yields a separate graph with its own cached services,
 * so two components would hand out two different UserService and EventService objects rather than
 * sharing one.
 */
public final class DaggerEventServiceComponent implements EventServiceComponent {
  /**
   * Provider fields are assigned only in initialize and never reassigned afterwards; each one here
   * is wrapped in ScopedProvider, so repeated get() calls return the object cached on the first
   * call.
   */
  private Provider<UserApiService> provideUserApiServiceProvider;
  private Provider<DbHandler> provideDbHandlerProvider;
  private Provider<UserService> provideUserServiceProvider;
  /**
   * Injector fields each capture, at initialize time, the providers their target type needs, so a
   * later inject call does no lookup beyond asking those providers.
   */
  private MembersInjector<PersonalProfileFragment> personalProfileFragmentMembersInjector;
  private MembersInjector<NotesFragment> notesFragmentMembersInjector;
  private MembersInjector<GamesFragment> gamesFragmentMembersInjector;
  /**
   * Declared after the fragment injectors, but initialize assigns it before the first injector
   * that takes the event service, which is what matters.
   */
  private Provider<EventApiService> provideEventApiServiceProvider;
  private Provider<EventService> provideEventServiceProvider;
  private MembersInjector<SurveyFragment> surveyFragmentMembersInjector;
  private MembersInjector<CustomUsersFragment> customUsersFragmentMembersInjector;
  private MembersInjector<EventSessionFragment> eventSessionFragmentMembersInjector;
  private MembersInjector<EventSessionsListAdapter> eventSessionsListAdapterMembersInjector;
  private MembersInjector<AnnouncementsActivity> announcementsActivityMembersInjector;
  /**
   * Shared by only one injector, the speaker activity's.
   */
  private Provider<LocationGetter> provideLocationGetterProvider;
  private MembersInjector<SpeakerActivity> speakerActivityMembersInjector;
  private MembersInjector<TelratixApplication> telratixApplicationMembersInjector;
  private MembersInjector<TelratixGcmIntentService> telratixGcmIntentServiceMembersInjector;
  private MembersInjector<LaunchPresenterImpl> launchPresenterImplMembersInjector;
  private MembersInjector<SignUpPresenterImpl> signUpPresenterImplMembersInjector;
  private MembersInjector<SignUp2PresenterImpl> signUp2PresenterImplMembersInjector;
  private MembersInjector<SplashPresenterImpl> splashPresenterImplMembersInjector;
  private MembersInjector<MainPresenterImpl> mainPresenterImplMembersInjector;
  private MembersInjector<AnnouncementsPresenterImpl> announcementsPresenterImplMembersInjector;
  private MembersInjector<MessagesPresenterImpl> messagesPresenterImplMembersInjector;
  private MembersInjector<PartnersPresenterImpl> partnersPresenterImplMembersInjector;
  private MembersInjector<SurveysPresenterImpl> surveysPresenterImplMembersInjector;
  private MembersInjector<ContactsPresenterImpl> contactsPresenterImplMembersInjector;
  private MembersInjector<SpeakersPresenterImpl> speakersPresenterImplMembersInjector;
  private MembersInjector<AgendaPresenterImpl> agendaPresenterImplMembersInjector;
  private MembersInjector<MySchedulePresenterImpl> mySchedulePresenterImplMembersInjector;
  private MembersInjector<EventInfoPresenterImpl> eventInfoPresenterImplMembersInjector;
  private MembersInjector<AgendaSearchPresenterImpl> agendaSearchPresenterImplMembersInjector;
  private MembersInjector<FlurryParamBuilder> flurryParamBuilderMembersInjector;

  /**
   * Private so that the only way in is Builder.build, which guarantees all three module fields are
   * non-null before initialize reads them. The assert runs only with assertions enabled; without
   * them a null builder fails with a NullPointerException at the first field read in initialize.
   */
  private DaggerEventServiceComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh builder; any module not set on it is created with its no-argument constructor
   * when build is called.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as a builder with no modules set, so every module is a default one; each call produces a
   * new component with its own cached services.
   */
  public static EventServiceComponent create() {  
    return builder().build();
  }

  /**
   * Order matters: each create call captures the current value of the provider fields passed to
   * it, so a provider must be assigned before any factory or injector that takes it. Moving the
   * user service line above the API client and database lines, for example, would pass the
   * still-null fields, and the failure would surface only when the service is first requested.
   */
  private void initialize(final Builder builder) {  
    // Only the module's factory is wrapped here; the module method itself does not run until the
    // first get() on this provider.
    this.provideUserApiServiceProvider = ScopedProvider.create(UserServiceModule_ProvideUserApiServiceFactory.create(builder.userServiceModule));
    this.provideDbHandlerProvider = ScopedProvider.create(UserServiceModule_ProvideDbHandlerFactory.create(builder.userServiceModule));
    // Depends on the two providers above; because it is scoped too, the resulting user service is
    // built once, on first demand, and receives the single cached API client and database handler.
    this.provideUserServiceProvider = ScopedProvider.create(UserServiceModule_ProvideUserServiceFactory.create(builder.userServiceModule, provideUserApiServiceProvider, provideDbHandlerProvider));
    // Personal profile, notes and games fragments receive only the user service.
    this.personalProfileFragmentMembersInjector = PersonalProfileFragment_MembersInjector.create(provideUserServiceProvider);
    this.notesFragmentMembersInjector = NotesFragment_MembersInjector.create(provideUserServiceProvider);
    this.gamesFragmentMembersInjector = GamesFragment_MembersInjector.create(provideUserServiceProvider);
    // The event side of the graph is independent of the user side: the event service depends only
    // on its own API client provider and the event module.
    this.provideEventApiServiceProvider = ScopedProvider.create(EventServiceModule_ProvideEventApiServiceFactory.create(builder.eventServiceModule));
    this.provideEventServiceProvider = ScopedProvider.create(EventServiceModule_ProvideEventServiceFactory.create(builder.eventServiceModule, provideEventApiServiceProvider));
    // Arguments are positional and must match the order of that injector's create parameters; here
    // the user service comes first, while the activity and presenter injectors below take the
    // event service first.
    this.surveyFragmentMembersInjector = SurveyFragment_MembersInjector.create(provideUserServiceProvider, provideEventServiceProvider);
    this.customUsersFragmentMembersInjector = CustomUsersFragment_MembersInjector.create(provideUserServiceProvider);
    this.eventSessionFragmentMembersInjector = EventSessionFragment_MembersInjector.create(provideUserServiceProvider, provideEventServiceProvider);
    // The sessions list adapter, like the custom users fragment above it, receives only the user
    // service.
    this.eventSessionsListAdapterMembersInjector = EventSessionsListAdapter_MembersInjector.create(provideUserServiceProvider);
    this.announcementsActivityMembersInjector = AnnouncementsActivity_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    // Assigned only after the injectors that do not need it and before the speaker activity
    // injector, the one consumer of the location getter.
    this.provideLocationGetterProvider = ScopedProvider.create(LocationGetterModule_ProvideLocationGetterFactory.create(builder.locationGetterModule));
    this.speakerActivityMembersInjector = SpeakerActivity_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider, provideLocationGetterProvider);
    // Application and intent service share the same scoped event and user services as the
    // activities and presenters, not copies of them.
    this.telratixApplicationMembersInjector = TelratixApplication_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.telratixGcmIntentServiceMembersInjector = TelratixGcmIntentService_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.launchPresenterImplMembersInjector = LaunchPresenterImpl_MembersInjector.create(provideUserServiceProvider, provideEventServiceProvider);
    // The first sign-up presenter receives only the event service, unlike the second sign-up
    // presenter on the next line, which also gets the user service.
    this.signUpPresenterImplMembersInjector = SignUpPresenterImpl_MembersInjector.create(provideEventServiceProvider);
    this.signUp2PresenterImplMembersInjector = SignUp2PresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.splashPresenterImplMembersInjector = SplashPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.mainPresenterImplMembersInjector = MainPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.announcementsPresenterImplMembersInjector = AnnouncementsPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.messagesPresenterImplMembersInjector = MessagesPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.partnersPresenterImplMembersInjector = PartnersPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.surveysPresenterImplMembersInjector = SurveysPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.contactsPresenterImplMembersInjector = ContactsPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.speakersPresenterImplMembersInjector = SpeakersPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.agendaPresenterImplMembersInjector = AgendaPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.mySchedulePresenterImplMembersInjector = MySchedulePresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.eventInfoPresenterImplMembersInjector = EventInfoPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    this.agendaSearchPresenterImplMembersInjector = AgendaSearchPresenterImpl_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
    // Last assignment; after this every injector field is non-null, which the inject methods below
    // rely on since none checks for null.
    this.flurryParamBuilderMembersInjector = FlurryParamBuilder_MembersInjector.create(provideEventServiceProvider, provideUserServiceProvider);
  }

  /**
   * Each inject method delegates to the injector built in initialize; calling it again on the same
   * object hands it the same service objects, because the scoped providers return their cached
   * instances.
   */
  @Override
  public void inject(PersonalProfileFragment personalProfileFragment) {  
    personalProfileFragmentMembersInjector.injectMembers(personalProfileFragment);
  }

  @Override
  public void inject(NotesFragment notesFragment) {  
    notesFragmentMembersInjector.injectMembers(notesFragment);
  }

  @Override
  public void inject(GamesFragment gamesFragment) {  
    gamesFragmentMembersInjector.injectMembers(gamesFragment);
  }

  @Override
  public void inject(SurveyFragment surveyFragment) {  
    surveyFragmentMembersInjector.injectMembers(surveyFragment);
  }

  @Override
  public void inject(CustomUsersFragment customUsersFragment) {  
    customUsersFragmentMembersInjector.injectMembers(customUsersFragment);
  }

  @Override
  public void inject(EventSessionFragment eventSessionFragment) {  
    eventSessionFragmentMembersInjector.injectMembers(eventSessionFragment);
  }

  @Override
  public void inject(EventSessionsListAdapter eventSessionsListAdapter) {  
    eventSessionsListAdapterMembersInjector.injectMembers(eventSessionsListAdapter);
  }

  @Override
  public void inject(AnnouncementsActivity announcementsActivity) {  
    announcementsActivityMembersInjector.injectMembers(announcementsActivity);
  }

  /**
   * LaunchActivity has no injector field; the no-op injector leaves the object untouched, so any
   * fields on it keep whatever values they already had.
   */
  @Override
  public void inject(LaunchActivity launchActivity) {  
    MembersInjectors.<LaunchActivity>noOp().injectMembers(launchActivity);
  }

  /**
   * The only target that also receives the location getter, besides the event and user services.
   */
  @Override
  public void inject(SpeakerActivity speakerActivity) {  
    speakerActivityMembersInjector.injectMembers(speakerActivity);
  }

  /**
   * Receives the same event and user service objects as every other target of this component
   * instance.
   */
  @Override
  public void inject(TelratixApplication telratixApplication) {  
    telratixApplicationMembersInjector.injectMembers(telratixApplication);
  }

  @Override
  public void inject(TelratixGcmIntentService telratixGcmIntentService) {  
    telratixGcmIntentServiceMembersInjector.injectMembers(telratixGcmIntentService);
  }

  @Override
  public void inject(LaunchPresenterImpl launchPresenterImpl) {  
    launchPresenterImplMembersInjector.injectMembers(launchPresenterImpl);
  }

  @Override
  public void inject(SignUpPresenterImpl signUpPresenterImpl) {  
    signUpPresenterImplMembersInjector.injectMembers(signUpPresenterImpl);
  }

  @Override
  public void inject(SignUp2PresenterImpl signUp2PresenterImpl) {  
    signUp2PresenterImplMembersInjector.injectMembers(signUp2PresenterImpl);
  }

  @Override
  public void inject(SplashPresenterImpl splashPresenterImpl) {  
    splashPresenterImplMembersInjector.injectMembers(splashPresenterImpl);
  }

  @Override
  public void inject(MainPresenterImpl mainPresenterImpl) {  
    mainPresenterImplMembersInjector.injectMembers(mainPresenterImpl);
  }

  @Override
  public void inject(AnnouncementsPresenterImpl announcementsPresenterImpl) {  
    announcementsPresenterImplMembersInjector.injectMembers(announcementsPresenterImpl);
  }

  @Override
  public void inject(MessagesPresenterImpl messagesPresenterImpl) {  
    messagesPresenterImplMembersInjector.injectMembers(messagesPresenterImpl);
  }

  @Override
  public void inject(PartnersPresenterImpl partnersPresenterImpl) {  
    partnersPresenterImplMembersInjector.injectMembers(partnersPresenterImpl);
  }

  @Override
  public void inject(SurveysPresenterImpl surveysPresenterImpl) {  
    surveysPresenterImplMembersInjector.injectMembers(surveysPresenterImpl);
  }

  @Override
  public void inject(ContactsPresenterImpl contactsPresenterImpl) {  
    contactsPresenterImplMembersInjector.injectMembers(contactsPresenterImpl);
  }

  @Override
  public void inject(SpeakersPresenterImpl speakersPresenterImpl) {  
    speakersPresenterImplMembersInjector.injectMembers(speakersPresenterImpl);
  }

  @Override
  public void inject(AgendaPresenterImpl agendaPresenterImpl) {  
    agendaPresenterImplMembersInjector.injectMembers(agendaPresenterImpl);
  }

  @Override
  public void inject(MySchedulePresenterImpl mySchedulePresenterImpl) {  
    mySchedulePresenterImplMembersInjector.injectMembers(mySchedulePresenterImpl);
  }

  @Override
  public void inject(EventInfoPresenterImpl eventInfoPresenterImpl) {  
    eventInfoPresenterImplMembersInjector.injectMembers(eventInfoPresenterImpl);
  }

  /**
   * Like LaunchActivity, this presenter goes through the no-op injector, so nothing on it is set
   * by this call.
   */
  @Override
  public void inject(SimpleTextPagePresenterImpl simpleTextPagePresenterImpl) {  
    MembersInjectors.<SimpleTextPagePresenterImpl>noOp().injectMembers(simpleTextPagePresenterImpl);
  }

  /**
   * The agenda search presenter gets the same event and user services as the agenda presenter
   * above, so both see one shared state held by those services.
   */
  @Override
  public void inject(AgendaSearchPresenterImpl agendaSearchPresenterImpl) {  
    agendaSearchPresenterImplMembersInjector.injectMembers(agendaSearchPresenterImpl);
  }

  @Override
  public void inject(FlurryParamBuilder flurryParamBuilder) {  
    // Even this helper receives the event and user services through the same scoped providers as
    // the screens.
    flurryParamBuilderMembersInjector.injectMembers(flurryParamBuilder);
  }

  /**
   * Holds the three modules until build; setters may be called in any order and more than once,
   * and the last non-null value wins.
   */
  public static final class Builder {
    private UserServiceModule userServiceModule;
    private EventServiceModule eventServiceModule;
    private LocationGetterModule locationGetterModule;
  
    private Builder() {  
    }
  
    /**
     * Fills in a default module for each one left unset, then constructs the component. Calling
     * build twice gives two components that share the same module objects but wrap them in new
     * scoped providers, so their cached services differ.
     */
    public EventServiceComponent build() {  
      if (userServiceModule == null) {
        this.userServiceModule = new UserServiceModule();
      }
      if (eventServiceModule == null) {
        this.eventServiceModule = new EventServiceModule();
      }
      if (locationGetterModule == null) {
        this.locationGetterModule = new LocationGetterModule();
      }
      return new DaggerEventServiceComponent(this);
    }
  
    /**
     * Rejects null at once with a NullPointerException from Preconditions.checkNotNull, rather
     * than letting build silently swap in a default module.
     */
    public Builder eventServiceModule(EventServiceModule eventServiceModule) {  
      this.eventServiceModule = Preconditions.checkNotNull(eventServiceModule);
      return this;
    }
  
    /**
     * Same null rule as the event module setter; the supplied module feeds the user API client,
     * database handler and user service factories.
     */
    public Builder userServiceModule(UserServiceModule userServiceModule) {  
      this.userServiceModule = Preconditions.checkNotNull(userServiceModule);
      return this;
    }
  
    /**
     * Same null rule; the supplied module feeds only the location getter factory.
     */
    public Builder locationGetterModule(LocationGetterModule locationGetterModule) {  
      this.locationGetterModule = Preconditions.checkNotNull(locationGetterModule);
      return this;
    }
  }
}
