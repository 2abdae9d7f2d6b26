/*
 * Exercises the profile settings screen end to end under Robolectric and checks both the app's
 * state and what the server holds afterwards. openSettings signs in, opens the profile from the
 * main screen and then its settings, and each test drives one feature from there. Results of child
 * activities (chooser, crop, LinkedIn sign-in, Bluetooth request) are fed back by hand with
 * receiveResult, after current is set back to the settings screen. Beacon behaviour is set through
 * system properties before the screens start and cleared after each test. fetch, status and open
 * read the server's state over HTTPS with the signed-in user's token.
 */
package com.telratix.loopdandroid.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soundcloud.android.crop.CropImageActivity;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.BadgeSyncingActivity;
import com.telratix.loopdandroid.activity.ContactExchangeActivity;
import com.telratix.loopdandroid.activity.LinkedInOAuthActivity;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.activity.UserProfileSettingsActivity;
import com.telratix.loopdandroid.adapter.item.ContactItem;
import com.telratix.loopdandroid.androidservice.ContactExchangeService;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.signin.SignInActivity;
import com.telratix.loopdandroid.util.TutorialManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import host.AppTest;

/**
 * The signed-in user's profile settings: avatar, LinkedIn, log out, badge pairing and contact
 * exchange (the beacons come from the beacon stand-in's settings).
 */
public class ProfileSettingsTest extends AppTest {

    /**
     * Set by openSettings and read by the avatar test to check that both screens load the new
     * image.
     */
    private Activity main;
    private Activity profile;

    @Before
    public void tutorialsSeen() {
        // Every tutorial is marked finished before each test, so the screens open without tutorial
        // steps.
        TutorialManager.getInstance(RuntimeEnvironment.getApplication()).setAllFinished();
    }

    @After
    public void noBeacons() {
        // System properties outlive a test, so the beacon settings are cleared to keep one test's
        // Bluetooth state and ids from reaching the next.
        System.clearProperty("beacon.bluetooth");
        System.clearProperty("beacon.ids");
        System.clearProperty("beacon.contacts");
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsCroppedSquareUploadedAndShown() throws Exception {
        UserProfileSettingsActivity settings = openSettings("alice@example.com", "alice123");
        // The avatar from before the change, compared against later to detect the upload.
        String oldAvatar = currentUser().getUserInfo().getAvatar();

        click(R.id.avatar_image);
        // Tapping the avatar starts a chooser for a result, and its intent is kept so the reply
        // can be addressed to it.
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // the gallery hands back a 400x300 picture
        File picked = new File(settings.getCacheDir(), "picked.jpg");
        // A 400x300 picture is not square, so a square upload afterwards shows that the crop step
        // ran.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning the picked file's URI as the chooser's result is what starts the crop screen.
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Activity cropScreen = awaitActivity(CropImageActivity.class);
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        // The crop screen has no public accessor for its crop view, so the field is read
        // reflectively and the test waits until it is set before pressing done.
        Field frame = CropImageActivity.class.getDeclaredField("cropView");
        frame.setAccessible(true);
        await("the crop frame", () -> get(frame, cropScreen) != null);
        tap(R.id.btn_done);
        await("the crop", cropScreen::isFinishing);
        // The crop screen has finished, so current goes back to settings before the crop result is
        // delivered there.
        current = settings;
        // The crop screen's own result code and intent are passed on as the answer to the crop
        // request.
        shadowOf(settings).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        await("the upload", () -> !currentUser().getUserInfo().getAvatar().equals(oldAvatar));
        String avatar = currentUser().getUserInfo().getAvatar();
        // The uploaded image is downloaded from the avatar URL and decoded so its dimensions can
        // be checked.
        Bitmap uploaded = BitmapFactory.decodeStream(open(avatar, null).getInputStream());
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        // 101 is the signed-in user's id on the server, the same id the relationship checks below
        // use.
        assertEquals(avatar, userInfoOnServer(101).get("avatar").getAsString());
        // the main screen and the profile load the new avatar
        assertEquals(avatar, imageRequested(main.findViewById(R.id.profileImage)));
        assertEquals(avatar, imageRequested(profile.findViewById(R.id.avatar_image)));
    }

    /** The system may close the settings screen while the camera is open: the photo still goes to the crop. */
    @Test
    public void aPhotoTakenWhileTheScreenWasClosedIsCropped() throws Exception {
        UserProfileSettingsActivity settings = openSettings("alice@example.com", "alice123");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering an app for ACTION_IMAGE_CAPTURE makes the chooser carry a camera intent
        // among its initial intents; it is read at index 0 below.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(R.id.avatar_image);
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];

        // recreate destroys and rebuilds the settings activity as the system would, and the result
        // then goes to the new instance, so the output location must survive the rebuild.
        current = controller(settings).recreate().get();
        // the camera writes its photo where it was asked to, and hands back an intent without data
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The photo is written to the file named by the capture intent's EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The reply intent has no data, so the screen has to find the photo at the output location
        // it asked for.
        shadowOf(current).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        // Reaching the crop screen is the whole check.
        awaitActivity(CropImageActivity.class);
    }

    @Test
    public void aConnectedLinkedInProfileIsSentToTheServerAndShown() throws Exception {
        UserProfileSettingsActivity settings = openSettings("alice@example.com", "alice123");

        tap(R.id.linkedin_button);
        LinkedInOAuthActivity linkedIn = awaitActivity(LinkedInOAuthActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // the user signs in on the LinkedIn page the screen shows
        WebView webView = linkedIn.findViewById(R.id.webview);
        // The first page the OAuth screen loads must be the server's LinkedIn auth endpoint.
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.contains("/users/linkedin/auth"));
        // The callback URL keeps the auth page's address up to its query and adds the email and
        // full name that the sign-in returns as query parameters.
        browse(webView, page.substring(0, page.indexOf('?')) + "/callback?email=alice.archer%40linkedin.example&fullName=Alice+Liddell");
        await("the LinkedIn answer", linkedIn::isFinishing);
        current = settings;
        shadowOf(settings).receiveResult(request.intent, shadowOf(linkedIn).getResultCode(), shadowOf(linkedIn).getResultIntent());

        TextView lastname = profile.findViewById(R.id.lastname);
        // The profile's last-name field is filled from the full name the server answered with.
        await("the profile shown", () -> lastname.getText().toString().equals("Liddell"));
        assertEquals("Alice Liddell", userInfoOnServer(101).get("fullName").getAsString());
    }

    @Test
    public void contactsExchangedThroughTheOwnBadgeReachTheContactsPage() {
        // Bluetooth state, the badge ids the scanner sees and the contact badges reported are all
        // set before the screen starts scanning.
        System.setProperty("beacon.bluetooth", "on");
        System.setProperty("beacon.ids", "BADGE-0001");
        System.setProperty("beacon.contacts", "BADGE-0003");
        openSettings("alice@example.com", "alice123");

        tap(R.id.contact_exchange_button);
        ContactExchangeActivity exchange = awaitActivity(ContactExchangeActivity.class);
        // The exchange screen asks for fine location before it scans, and granting it lets the
        // scan go on.
        grantAskedPermission();
        // the count, and the live notice, which leads to the contacts page with Carol on it
        await("the count and the notice", () -> dialogTitle().equals("1 contacts exchanged!")
                && shown(exchange, "You exchanged contacts with Carol Chen") != null);
        View notice = shown(exchange, "You exchanged contacts with Carol Chen");
        // The notice's text view need not be clickable itself, so the walk climbs through its
        // parents until one has a click listener.
        while (!notice.hasOnClickListeners()) {
            notice = (View) notice.getParent();
        }
        notice.performClick();
        awaitActivity(MainActivity.class);
        // The contacts page lists the contact who was already there and the new one, in that
        // order.
        await("Carol listed", () -> contactNames().equals(Arrays.asList("Bob Baker", "Carol Chen")));
    }

    @Test
    public void aBadgeThatIsNotTheUsersOwnIsNotRead() {
        System.setProperty("beacon.bluetooth", "on");
        System.setProperty("beacon.ids", "BADGE-0002");
        System.setProperty("beacon.contacts", "BADGE-0003");
        openSettings("alice@example.com", "alice123");

        tap(R.id.contact_exchange_button);
        awaitActivity(ContactExchangeActivity.class);
        grantAskedPermission();
        await("the answer", () -> dialogTitle().equals(current.getString(R.string.is_not_your_badge)));
        // The server still holds exactly one relationship, so nothing was exchanged through the
        // foreign badge.
        assertEquals(1, fetch("/users/101/relationships", currentUser().getToken().getValue()).getAsJsonArray().size());
    }

    @Test
    public void aUserWithoutABadgeIsToldSo() {
        System.setProperty("beacon.bluetooth", "on");
        System.setProperty("beacon.ids", "BADGE-0004");
        openSettings("dave@example.com", "dave123");

        tap(R.id.contact_exchange_button);
        awaitActivity(ContactExchangeActivity.class);
        grantAskedPermission();
        // This user has no paired badge, so the screen answers with that message.
        await("the answer", () -> dialogTitle().equals("You haven't synced to any badges"));
    }

    @Test
    public void theEventsSettingsLeaveOutBadgesAndLogOut() {
        server().editAppConfig(2, config -> {
            // Both switches are turned off in the app config before sign-in, which hides the sync
            // and exchange buttons and log out but leaves LinkedIn.
            config.addProperty("enableBadgeSyncing", false);
            config.addProperty("enableLogOut", false);
        });
        openSettings("alice@example.com", "alice123");

        assertEquals(View.GONE, view(R.id.sync_badge_button).getVisibility());
        assertEquals(View.GONE, view(R.id.contact_exchange_button).getVisibility());
        assertEquals(View.GONE, view(R.id.logout_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linkedin_button).getVisibility());
    }

    @Test
    public void inLocalScanningModeTheBackgroundServiceUploadsExchangedContacts() {
        // In local scanning mode the exchange runs in a background service instead of on the
        // exchange screen.
        server().editAppConfig(2, config -> config.addProperty("localContactExchangeScanningMode", true));
        System.setProperty("beacon.bluetooth", "on");
        System.setProperty("beacon.ids", "BADGE-0001");
        System.setProperty("beacon.contacts", "BADGE-0003");
        main = (MainActivity) signIn("alice@example.com", "alice123");
        String token = currentUser().getToken().getValue();

        // the user leaves the main screen; Android starts the service the app asks for
        main.onBackPressed();
        destroy(main);
        Intent service = awaitStartedService(ContactExchangeService.class);
        // Robolectric does not run started services by itself, so the test builds the service and
        // starts it with the captured intent.
        Robolectric.buildService(ContactExchangeService.class, service).create().startCommand(0, 1);

        // The wait polls the server until the relationships name the new contact, which only the
        // service can have uploaded.
        await("Carol a contact", () -> fetch("/users/101/relationships", token).toString().contains("Carol"));
    }

    @Test
    public void logOutTellsTheServerDropsTheUserAndReturnsToTheLaunchScreen() throws Exception {
        openSettings("alice@example.com", "alice123");
        String token = currentUser().getToken().getValue();

        tap(R.id.logout_button);
        awaitActivity(LaunchActivity.class);
        assertNull(currentUser());
        // The old token is refused afterwards, which shows the server ended the session.
        assertEquals(401, status("/users/101/userInfo", token));
    }

    @Test
    public void theFirstBadgeDetectedIsPairedWithTheUser() throws Exception {
        System.setProperty("beacon.bluetooth", "on");
        // Two badges are in range, and only the first one listed gets paired.
        System.setProperty("beacon.ids", "BADGE-0004,BADGE-0005");
        openSettings("dave@example.com", "dave123");
        String token = currentUser().getToken().getValue();

        tap(R.id.sync_badge_button);
        awaitActivity(BadgeSyncingActivity.class);
        grantAskedPermission();
        await("the badge paired", () -> view(R.id.sync_badge_completed_hint_view).getVisibility() == View.VISIBLE);
        // The badge on the server is the first id, not the second.
        assertEquals("BADGE-0004", fetch("/users/104/badges", token).getAsJsonObject().get("identity").getAsString());
    }

    @Test
    public void aBadgeThatIsNotActiveIsNotPaired() throws Exception {
        System.setProperty("beacon.bluetooth", "on");
        System.setProperty("beacon.ids", "BADGE-9999");
        openSettings("dave@example.com", "dave123");

        tap(R.id.sync_badge_button);
        awaitActivity(BadgeSyncingActivity.class);
        grantAskedPermission();
        await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // An unknown badge is refused with a toast: the completed hint stays hidden and the server
        // has no badge for the user.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_badge_is_not_active_for_this_event), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.sync_badge_completed_hint_view).getVisibility());
        assertEquals(404, status("/users/104/badges", currentUser().getToken().getValue()));
    }

    @Test
    public void withBluetoothOffAndNotTurnedOnTheBadgeScreenCloses() {
        System.setProperty("beacon.bluetooth", "off");
        UserProfileSettingsActivity settings = openSettings("dave@example.com", "dave123");

        tap(R.id.sync_badge_button);
        BadgeSyncingActivity syncing = awaitActivity(BadgeSyncingActivity.class);
        ShadowActivity.IntentForResult enable = shadowOf(syncing).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // Declining the Bluetooth request finishes the syncing screen.
        shadowOf(syncing).receiveResult(enable.intent, Activity.RESULT_CANCELED, null);
        assertTrue(syncing.isFinishing());

        // a phone without Bluetooth: the screen says so and closes
        System.setProperty("beacon.bluetooth", "none");
        current = settings;
        tap(R.id.sync_badge_button);
        BadgeSyncingActivity again = awaitActivity(BadgeSyncingActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(settings.getString(R.string.error_bluetooth_not_supported), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in from the app's start and opens the profile settings from the main screen's avatar. */
    private UserProfileSettingsActivity openSettings(String email, String password) {
        // main and profile are kept so tests can check those screens later.
        main = (MainActivity) signIn(email, password);
        tap(R.id.profileImageButton);
        profile = awaitActivity(UserProfileActivity.class);
        tap(R.id.profile_settings_button);
        return awaitActivity(UserProfileSettingsActivity.class);
    }

    /** Clicks once the view is there and takes clicks, and the screen is not loading. */
    private void tap(int id) {
        // The wait ends only when the view exists, has a click listener and no loading view shows
        // on a BaseActivity, so a click does not land on a screen still loading.
        await("a ready " + current.getResources().getResourceEntryName(id),
                () -> current.findViewById(id) != null && current.findViewById(id).hasOnClickListeners()
                        && !(current instanceof BaseActivity && ((BaseActivity) current).isLoadingViewShowing()));
        click(id);
    }

    private List<String> contactNames() {
        List<String> names = new ArrayList<>();
        GridView grid = current.findViewById(R.id.grid);
        // A missing grid gives an empty list instead of failing, so await can keep polling until
        // the contacts page appears.
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof ContactItem) {
                names.add(((ContactItem) grid.getAdapter().getItem(i)).getFullName());
            }
        }
        return names;
    }

    /** The title of the dialog showing, or "". */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is no longer showing counts as none, so the title comes back empty.
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    /** The view of the activity that shows this text, or null. */
    private static View shown(Activity activity, String text) {
        // Breadth-first walk over the window's view tree: children are appended to the list the
        // loop is reading, and the loop ends when every added view has been visited.
        List<View> views = new ArrayList<>(Collections.singletonList(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // Only text views on screen match, so hidden copies of the text are passed over.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        return null;
    }

    /** What Android does once an activity has finished: it destroys it. */
    private static void destroy(Activity activity) {
        // The activity is taken down through pause, stop and destroy, in the order Android uses.
        controller(activity).pause().stop().destroy();
    }

    private static ActivityController<?> controller(Activity activity) {
        try {
            // ShadowActivity does not expose its controller, so the private field is read; that
            // lets recreate and destroy reach activities the test did not build itself.
            Field controller = ShadowActivity.class.getDeclaredField("controller");
            controller.setAccessible(true);
            return (ActivityController<?>) controller.get(shadowOf(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Intent awaitStartedService(Class<?> type) {
        // A one-slot array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        await(type.getSimpleName() + " started", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Each poll takes the next started service from the queue; intents for other classes
            // are dropped, and only one for this class is kept.
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The user allows what the screen just asked for. */
    private void grantAskedPermission() {
        await("a permission request", () -> shadowOf(current).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        // Every permission request on these screens must ask first for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Result code 0 is PackageManager.PERMISSION_GRANTED, so the screen is told the permission
        // was granted.
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
    }

    /** What a browser does with the page: loads it, tells the page's client, and runs the script the client injects. */
    private void browse(WebView webView, String url) throws Exception {
        // The page is fetched directly instead of rendered, because Robolectric's WebView does not
        // load pages.
        String html = new String(open(url, null).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // After onPageFinished the client loads a javascript URL that calls a method on the
        // HTMLOUT interface; the method name lies between "HTMLOUT." (8 characters) and the first
        // "(".
        String script = shadowOf(webView).getLastLoadedUrl();
        String call = script.substring(script.indexOf("HTMLOUT.") + 8, script.indexOf('('));
        Object bridge = shadowOf(webView).getJavascriptInterface("HTMLOUT");
        Method method = bridge.getClass().getMethod(call, String.class);
        method.setAccessible(true);
        // The markup between "<html>" (6 characters) and the last "</html>" is passed to that
        // method, as the injected script would pass it.
        method.invoke(bridge, html.substring(html.indexOf("<html>") + 6, html.lastIndexOf("</html>")));
    }

    private static User currentUser() {
        // Reads the signed-in user from the local database, which is null once the user has logged
        // out.
        return new UserService(null, DbHandler.getInstance()).getCurrentUser();
    }

    /** The user's info as the server holds it. */
    private JsonObject userInfoOnServer(long userId) {
        return fetch("/users/" + userId + "/userInfo", currentUser().getToken().getValue()).getAsJsonObject();
    }

    private JsonElement fetch(String path, String token) {
        try (InputStream in = open(api(path), token).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int status(String path, String token) throws Exception {
        // Only the status code is read, so 401 and 404 come back as numbers, whereas
        // getInputStream would throw for them.
        return open(api(path), token).getResponseCode();
    }

    private String api(String path) {
        // Every API call goes to the local server's port under /api/v1.
        return "https://localhost:" + server().port() + "/api/v1" + path;
    }

    /** A connection to the replacement server, whose certificate is its own. */
    private static HttpsURLConnection open(String url, String token) throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, new SecureRandom());
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        if (token != null) {
            // The token is sent as it is, with no scheme prefix.
            c.setRequestProperty("Authorization", token);
        }
        return c;
    }

    /** The address of the image that the view was last asked to show (Glide keeps its request as the view's tag). */
    private static Object imageRequested(View view) throws Exception {
        Object request = view.getTag();
        // The tag's class keeps what it was asked to load in a private model field, which is read
        // reflectively.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
