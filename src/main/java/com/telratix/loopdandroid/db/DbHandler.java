/*
 * Manages five Realm database files side by side, a default one plus user, contacts, messages and
 * speakers, behind one process-wide instance. init must run first with a Context; it builds every
 * RealmConfiguration once and makes the telratix.realm configuration Realm's default. getInstance
 * throws until init has run. Callers then get configurations or open Realm instances from it, save
 * or clear lists of model objects in background transactions, or empty every file at once with
 * deleteAllDB.
 */
package com.telratix.loopdandroid.db;

import android.content.Context;

import com.telratix.loopdandroid.model.Collateral;
import com.telratix.loopdandroid.model.Event;
import com.telratix.loopdandroid.model.EventDate;
import com.telratix.loopdandroid.model.EventInfo;
import com.telratix.loopdandroid.model.FAQ;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.model.Game;
import com.telratix.loopdandroid.model.GameObjective;
import com.telratix.loopdandroid.model.Geolocation;
import com.telratix.loopdandroid.model.InterestPoint;
import com.telratix.loopdandroid.model.TelratixDate;
import com.telratix.loopdandroid.model.Message;
import com.telratix.loopdandroid.model.MessageHeadline;
import com.telratix.loopdandroid.model.Partner;
import com.telratix.loopdandroid.model.RelationshipRequest;
import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.Survey;
import com.telratix.loopdandroid.model.SurveyQuestion;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.model.Track;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.realm.RealmString;
import com.orhanobut.logger.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class DbHandler {

    /**
     * Set once by init and never reset here, so the configurations last for the whole process.
     */
    private static DbHandler sInstance = null;

    private RealmConfiguration mUserConfig;
    /**
     * Configuration for the contacts file. The field name is spelled Cofig everywhere it is used,
     * including in getContactsConfig.
     */
    private RealmConfiguration mContactsCofig;
    private RealmConfiguration mMessagesConfig;
    private RealmConfiguration mSpeakersConfig;

    /**
     * Throws instead of building lazily, because a Context is needed and only init receives one.
     */
    public static DbHandler getInstance() {
        if (null == sInstance) {
            throw new RuntimeException("need call init() before use");
        }

        return sInstance;
    }

    /**
     * Only the first call has any effect. A later call, even with a different Context, leaves the
     * existing instance and its configurations unchanged.
     */
    public static void init(Context appContext) {
        if (null == sInstance) {
            sInstance = new DbHandler(appContext);
        }
    }

    private DbHandler(Context appContext) {
        initDB(appContext);
    }

    /**
     * This method is public, so it can be called again. Doing so rebuilds all five configurations
     * and points Realm's default at the new default one.
     */
    public void initDB(Context appContext) {
        Logger.d("initDB");
        //init default DB
        RealmConfiguration defaultConfig = initDefaultDB(appContext);
        // This makes Realm.getDefaultInstance() refer to telratix.realm, which deleteDefaultDB,
        // getDefaultRealm and getDefaultConfig rely on.
        Realm.setDefaultConfiguration(defaultConfig);

        //init user DB
        mUserConfig = initUserDB(appContext);

        //init contacts DB
        mContactsCofig = initContactsDB(appContext);

        //init messages DB
        mMessagesConfig = initMessagesDB(appContext);

        //init speakers DB
        mSpeakersConfig = initSpeakersDB(appContext);

    }

    /**
     * All five files use schema version 2 with deleteRealmIfMigrationNeeded. When a stored file's
     * schema does not match the model classes, Realm deletes that file and starts empty instead of
     * migrating, so any local data in it is lost.
     */
    private RealmConfiguration initDefaultDB(Context appContext) {
        Logger.d("initDefaultDB");
        return new RealmConfiguration.Builder(appContext)
                .name("telratix.realm")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Same settings as the default file. Only the file name differs, and that is what keeps each
     * kind of data in its own file.
     */
    private RealmConfiguration initUserDB(Context appContext) {
        Logger.d("initUserDB");
        return new RealmConfiguration.Builder(appContext)
                .name("loopduser.realm")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    private RealmConfiguration initContactsDB(Context appContext) {
        Logger.d("initContactsDB");
        return new RealmConfiguration.Builder(appContext)
                .name("loopdcontacts.realm")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    private RealmConfiguration initMessagesDB(Context appContext) {
        Logger.d("initMessagesDB");
        return new RealmConfiguration.Builder(appContext)
                .name("loopdmessages.realm")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    private RealmConfiguration initSpeakersDB(Context appContext) {
        Logger.d("initSpeakersDB");
        return new RealmConfiguration.Builder(appContext)
                .name("loopdspeakers.realm")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Empties the default file first and then the other four. Each deleteDB runs its own
     * transaction, so a failure part way leaves the earlier files already emptied.
     */
    public void deleteAllDB() {
        Logger.d("deleteAllDB");
        deleteDefaultDB();
        deleteUserDB();
        deleteContactsDB();
        deleteMessagesDB();
        deleteSpeakersDB();
    }

    /**
     * The default Realm is opened only to read its configuration. It is closed again before
     * deleteDB opens its own instance.
     */
    public void deleteDefaultDB() {
        Realm defaultRealm = Realm.getDefaultInstance();
        RealmConfiguration config = defaultRealm.getConfiguration();
        defaultRealm.close();
        deleteDB(config);
    }

    public void deleteUserDB() {
        // Reads the field through getInstance, so it uses the singleton's configuration and throws
        // if init has not run.
        deleteDB(getInstance().mUserConfig);
    }

    public void deleteContactsDB() {
        deleteDB(getInstance().mContactsCofig);
    }

    public void deleteMessagesDB() {
        deleteDB(getInstance().mMessagesConfig);
    }

    public void deleteSpeakersDB() {
        deleteDB(getInstance().mSpeakersConfig);
    }

    /**
     * Empties every listed model class in one transaction but leaves the file and its schema on
     * disk. The same class list is used for all five files, whatever each one actually holds.
     * Other Realm instances do not see the deletions until commitTransaction.
     */
    public void deleteDB(RealmConfiguration config) {
        Logger.d("deleteDB: " + config.getRealmFileName());
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        realm.delete(User.class);
        realm.delete(UserRelationship.class);
        realm.delete(UserInfo.class);
        realm.delete(RelationshipRequest.class);
        realm.delete(MessageHeadline.class);
        realm.delete(Message.class);
        realm.delete(FAQ.class);
        realm.delete(Event.class);
        realm.delete(EventInfo.class);
        realm.delete(FloorPlan.class);
        realm.delete(InterestPoint.class);
        realm.delete(TelratixDate.class);
        realm.delete(Session.class);
        realm.delete(Speaker.class);
        realm.delete(Collateral.class);
        realm.delete(Game.class);
        realm.delete(GameObjective.class);
        realm.delete(Geolocation.class);
        realm.delete(Partner.class);
        realm.delete(Timezone.class);
        realm.delete(Survey.class);
        realm.delete(SurveyQuestion.class);
        realm.delete(EventDate.class);
        realm.delete(Track.class);
        realm.delete(RealmString.class);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns Realm's live RealmResults as a List. It is usable only while the passed realm stays
     * open, and it reflects later changes to that table.
     */
    public <E extends RealmObject> List<E> getAll(Class<E> clazz, Realm realm) {
        RealmResults<E> objects = realm.where(clazz).findAll();
        Logger.d("getAll success, size: " + objects.size());
        return objects;
    }

    /**
     * Returns before any work happens. The delete and the copy run together in one background
     * transaction on its own Realm, so other readers see either the old rows or the new list,
     * never a mix. copyToRealmOrUpdate overwrites stored objects that share a primary key with an
     * incoming one.
     */
    public <E extends RealmObject> void clearAndSave(RealmConfiguration config, final Class<E> clazz, final List<E> objects) {
        // Use async background thread to clear and save
        Realm realm = Realm.getInstance(config);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.delete(clazz);
                bgRealm.copyToRealmOrUpdate(objects);
            }
        });
        realm.close();
    }

    /**
     * Works like clearAndSave but keeps existing rows. Incoming objects are added, or they
     * overwrite the stored row with the same primary key.
     */
    public <E extends RealmObject> void save(RealmConfiguration config, final Class<E> clazz, final List<E> objects) {
        // Use async background thread to save
        Realm realm = Realm.getInstance(config);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealmOrUpdate(objects);
            }
        });
        realm.close();
    }

    /**
     * Removes every row of the class in that file, on a background thread.
     */
    public <E extends RealmObject> void clear(RealmConfiguration config, final Class<E> clazz) {
        // Use async background thread to clear
        Realm realm = Realm.getInstance(config);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.delete(clazz);
            }
        });
        realm.close();
    }

    public Realm getDefaultRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * Each call opens a new reference to the file, and the caller must close it. getDefaultRealm
     * and the other getters below follow the same rule.
     */
    public Realm getUserRealm() {
        return Realm.getInstance(mUserConfig);
    }

    public Realm getContactsRealm() {
        return Realm.getInstance(mContactsCofig);
    }

    public Realm getMessagesRealm() {
        return Realm.getInstance(mMessagesConfig);
    }

    public Realm getSpeakersRealm() {
        return Realm.getInstance(mSpeakersConfig);
    }

    /**
     * Reads the default configuration by briefly opening the default Realm and closing it again,
     * so nothing stays open.
     */
    public RealmConfiguration getDefaultConfig() {
        Realm defaultRealm = Realm.getDefaultInstance();
        RealmConfiguration config = defaultRealm.getConfiguration();
        defaultRealm.close();
        return config;
    }

    /**
     * Non-null on any instance, because the constructor builds every configuration.
     */
    public RealmConfiguration getUserConfig() {
        return mUserConfig;
    }

    public RealmConfiguration getContactsConfig() {
        return mContactsCofig;
    }

    public RealmConfiguration getMessagesConfig() {
        return mMessagesConfig;
    }

    /**
     * Configuration to pass to clearAndSave, save or clear when working on the speakers file.
     */
    public RealmConfiguration getSpeakersConfig() {
        return mSpeakersConfig;
    }
}
