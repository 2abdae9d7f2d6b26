/*
 * Checks that the event service writes partners and announcements into the default Realm and
 * speakers into a separate speakers Realm, and that no type lands in the other store. The test
 * boots the app and waits for the launch screen so that the event id is known. It fetches the
 * three lists through blocking observables and then polls the stored counts. It then saves a
 * renamed partner with DbHandler.save and expects the row with that id to change in place. Finally
 * it calls clearAndSave with one partner and expects the table to shrink to that single row.
 */
package com.telratix.loopdandroid.di.module;

import static org.junit.Assert.assertEquals;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.model.Announcement;
import com.telratix.loopdandroid.model.Partner;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.service.EventService;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import host.AppTest;
import io.realm.Realm;

/** The app's local stores: what EventService saves comes back from its own store only. */
public class LocalStoresTest extends AppTest {

    @Test
    public void savedListsComeBackFromTheirOwnStoreAndAreReplacedOnTheNextSave() {
        startApp();
        awaitActivity(LaunchActivity.class); // the config, and with it the event, is loaded
        // Built directly from the module's two provider methods, outside any dependency graph.
        EventService events = new EventServiceModule().provideEventService(new EventServiceModule().provideEventApiService());
        DbHandler db = DbHandler.getInstance();
        Realm main = db.getDefaultRealm();
        Realm speakersStore = db.getSpeakersRealm();

        // toBlocking().first() waits for each list's first emission, so the sizes are known before
        // the stored counts are polled below.
        List<Partner> partners = events.getPartnersClearAndSave().toBlocking().first();
        int speakers = events.getSpeakersClearAndSave(TelratixApplication.getEventId()).toBlocking().first().getResults().size();
        int announcements = events.getAnnouncementsClearAndSave(TelratixApplication.getEventId()).toBlocking().first().size();
        await("the three lists stored", () -> events.countPartnersFromDB(main) == partners.size()
                && events.countSpeakersFromDB(speakersStore) == speakers
                && events.countAnnouncementsFromDB(main) == announcements);
        // Each type must be absent from the store it does not belong to: speakers are not in the
        // main Realm, and partners and announcements are not in the speakers Realm.
        assertEquals(0, main.where(Speaker.class).count());
        assertEquals(0, speakersStore.where(Partner.class).count());
        assertEquals(0, speakersStore.where(Announcement.class).count());

        // This needs at least two partners from the server, since index 1 is used further down.
        Partner first = partners.get(0);
        first.setName("Renamed partner");
        db.save(db.getDefaultConfig(), Partner.class, Collections.singletonList(first));
        await("the partner updated by its key", () -> "Renamed partner".equals(
                main.where(Partner.class).equalTo("id", first.getId()).findFirst().getName()));
        // The count is unchanged, so the save replaced the row with that id rather than adding a
        // new one.
        assertEquals(partners.size(), (long) events.countPartnersFromDB(main));

        // clearAndSave empties the Partner table before writing, so only partners.get(1) is left.
        db.clearAndSave(db.getDefaultConfig(), Partner.class, Collections.singletonList(partners.get(1)));
        await("the partners replaced", () -> events.countPartnersFromDB(main) == 1);
        assertEquals(partners.get(1).getId(), main.where(Partner.class).findFirst().getId());
    }
}
