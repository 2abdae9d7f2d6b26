/*
 * Declares, for Dagger, the event-side injection points. Each inject overload lets a presenter,
 * activity, fragment, adapter, the application object, an intent service or a parameter builder
 * receive members provided by the three listed modules. Initializer.init builds the implementing
 * DaggerEventServiceComponent with a new EventServiceModule.
 */
package com.telratix.loopdandroid.di.conponent;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.activity.AnnouncementsActivity;
import com.telratix.loopdandroid.activity.SpeakerActivity;
import com.telratix.loopdandroid.adapter.EventSessionsListAdapter;
import com.telratix.loopdandroid.agenda.AgendaPresenterImpl;
import com.telratix.loopdandroid.agenda.AgendaSearchPresenterImpl;
import com.telratix.loopdandroid.announcement.AnnouncementsPresenterImpl;
import com.telratix.loopdandroid.contacts.ContactsPresenterImpl;
import com.telratix.loopdandroid.di.module.EventServiceModule;
import com.telratix.loopdandroid.di.module.LocationGetterModule;
import com.telratix.loopdandroid.di.module.UserServiceModule;
import com.telratix.loopdandroid.event.EventInfoPresenterImpl;
import com.telratix.loopdandroid.fragment.CustomUsersFragment;
import com.telratix.loopdandroid.fragment.EventSessionFragment;
import com.telratix.loopdandroid.fragment.GamesFragment;
import com.telratix.loopdandroid.fragment.NotesFragment;
import com.telratix.loopdandroid.fragment.PersonalProfileFragment;
import com.telratix.loopdandroid.fragment.SurveyFragment;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.launch.LaunchPresenterImpl;
import com.telratix.loopdandroid.main.MainPresenterImpl;
import com.telratix.loopdandroid.messages.MessagesPresenterImpl;
import com.telratix.loopdandroid.myschedule.MySchedulePresenterImpl;
import com.telratix.loopdandroid.partners.PartnersPresenterImpl;
import com.telratix.loopdandroid.signup.SignUp2PresenterImpl;
import com.telratix.loopdandroid.signup.SignUpPresenterImpl;
import com.telratix.loopdandroid.simplepage.SimpleTextPagePresenterImpl;
import com.telratix.loopdandroid.speakers.SpeakersPresenterImpl;
import com.telratix.loopdandroid.splash.SplashPresenterImpl;
import com.telratix.loopdandroid.survey.SurveysPresenterImpl;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.TelratixGcmIntentService;

import dagger.Component;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
@Component(modules = {EventServiceModule.class, UserServiceModule.class, LocationGetterModule.class})
public interface EventServiceComponent {
    // Each overload fills the @Inject members of the given object. The declared parameter type
    // picks the overload, so a subclass passed as its parent type gets only the parent's members.
    void inject(SurveyFragment target);
    void inject(AgendaPresenterImpl target);
    void inject(AgendaSearchPresenterImpl target);
    void inject(AnnouncementsActivity target);
    void inject(SpeakerActivity target);
    void inject(AnnouncementsPresenterImpl target);
    void inject(ContactsPresenterImpl target);
    void inject(LaunchPresenterImpl target);
    void inject(MainPresenterImpl target);
    void inject(MessagesPresenterImpl target);
    void inject(MySchedulePresenterImpl target);
    void inject(PartnersPresenterImpl target);
    void inject(SignUp2PresenterImpl target);
    void inject(SignUpPresenterImpl target);
    void inject(SimpleTextPagePresenterImpl target);
    void inject(SpeakersPresenterImpl target);
    void inject(SplashPresenterImpl target);
    void inject(TelratixApplication target);
    void inject(TelratixGcmIntentService target);
    void inject(SurveysPresenterImpl target);
    void inject(LaunchActivity target);
    // The @NotNull marks the target as required to be non-null for tools that read JetBrains
    // annotations.
    void inject(@NotNull FlurryParamBuilder target);
    void inject(CustomUsersFragment target);
    void inject(EventSessionFragment target);
    // The games, notes and personal profile fragments can also be injected through
    // UserServiceComponent. The two components keep separate scoped instances, so the caller's
    // choice decides which instances the fragment gets.
    void inject(GamesFragment target);
    void inject(NotesFragment target);
    void inject(PersonalProfileFragment target);
    void inject(EventInfoPresenterImpl target);
    void inject(EventSessionsListAdapter target);


    // Keeps component construction in one place, so callers need not use the builder directly.
    class Initializer {
        /**
         * Sets only an EventServiceModule explicitly and leaves the other two modules to the
         * builder. Each call returns a new component.
         */
        public static EventServiceComponent init() {
            return DaggerEventServiceComponent
                    .builder()
                    .eventServiceModule(new EventServiceModule())
                    .build();
        }
    }
}
