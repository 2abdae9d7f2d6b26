package com.telratix.loopdandroid.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.activity.UserProfileSettingsActivity;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.signin.SignInActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import host.AppTest;

public class ProfileSettingsTest extends AppTest {

    private Activity main;
    private Activity profile;

    /** Signs in from the app's start and opens the profile settings from the main screen's avatar. */
    private UserProfileSettingsActivity openSettings(String email, String password) {
        startApp();
        awaitActivity(LaunchActivity.class);
        tap(R.id.loginButton);
        awaitActivity(SignInActivity.class);
        type(R.id.accountEditText, email);
        type(R.id.passwordEditText, password);
        // Robolectric keeps the focused view itself; typing puts the focus on the field
        shadowOf(current).setCurrentFocus(view(R.id.passwordEditText));
        click(R.id.loginButton);
        main = awaitActivity(MainActivity.class);
        tap(R.id.profileImageButton);
        profile = awaitActivity(UserProfileActivity.class);
        tap(R.id.profile_settings_button);
        return awaitActivity(UserProfileSettingsActivity.class);
    }

    /** Clicks once the view takes clicks and the screen is not loading. */
    private void tap(int id) {
        await("a ready " + current.getResources().getResourceEntryName(id),
                () -> current.findViewById(id) != null && current.findViewById(id).hasOnClickListeners()
                        && !(current instanceof BaseActivity && ((BaseActivity) current).isLoadingViewShowing()));
        click(id);
    }

    /** The address of the image that the view was last asked to show (Glide keeps its request as the view's tag). */
    private static Object imageRequested(android.view.View view) throws Exception {
        Object request = view.getTag();
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static User currentUser() {
        return new UserService(null, DbHandler.getInstance()).getCurrentUser();
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsCroppedSquareUploadedAndShown() throws Exception {
        UserProfileSettingsActivity settings = openSettings("alice@example.com", "alice123");
        String oldAvatar = currentUser().getUserInfo().getAvatar();

        click(R.id.avatar_image);
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // the gallery hands back a 400x300 picture
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity cropScreen = awaitActivity(com.soundcloud.android.crop.CropImageActivity.class);
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.intent.getIntExtra("aspect_y", 0));
        // the crop frame shows once the picture is loaded
        java.lang.reflect.Field frame = cropScreen.getClass().getDeclaredField("cropView");
        frame.setAccessible(true);
        await("the crop frame", () -> { try { return frame.get(cropScreen) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        tap(R.id.btn_done);
        await("the crop", cropScreen::isFinishing);
        System.err.println("DBG crop result " + shadowOf(cropScreen).getResultCode() + " " + shadowOf(cropScreen).getResultIntent());
        current = settings;
        shadowOf(settings).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        await("the upload", () -> !currentUser().getUserInfo().getAvatar().equals(oldAvatar));
        String avatar = currentUser().getUserInfo().getAvatar();
        assertTrue(avatar, avatar.contains("/images/avatars/101-"));

        // the crop is square, and the main screen and the profile load the new avatar
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(new File(settings.getCacheDir(), "cropped").getPath());
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(avatar, imageRequested(main.findViewById(R.id.profileImage)));
        assertEquals(avatar, imageRequested(profile.findViewById(R.id.avatar_image)));
    }
}
