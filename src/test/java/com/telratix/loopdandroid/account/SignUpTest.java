/*
 * Drives the sign-up screens, starting from the sign-in screen's register button, with the base
 * class's type, click and await helpers. The first test types valid credentials and waits for the
 * email check. It then answers the gallery picker with a generated PNG, waits for the crop
 * screen's frame and its finish, and routes the crop result back by hand before completing the
 * second step and checking the signed-in user. The second test walks the first step through an
 * ill-formed address, a taken address and unequal passwords. It reads each hint only while it is
 * visible, and it ends on the same screen with nobody signed in. The shared field current is the
 * activity the helpers act on, and the test sets it back after the crop screen.
 */
package com.telratix.loopdandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import android.view.View;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.signup.SignUp2Activity;
import com.telratix.loopdandroid.signup.SignUpActivity;
import com.telratix.loopdandroid.tutorial.TutorialHintsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignUpTest extends FromLaunch {

    /**
     * Email and password, then a photo from the gallery, squared by the crop screen, and name, title
     * and company: the account is made with that avatar and signed in, and its tutorial is due.
     */
    @Test
    public void signingUpInTwoStepsMakesTheAccountAndSignsItIn() throws Exception {
        openSignUp();
        type(R.id.emailEditText, "frank@example.com");
        type(R.id.passwordEditText, "frank123");
        type(R.id.repeatPasswordEditText, "frank123");
        // Next is tapped only after the email check has finished, so the check's verdict is
        // already in place when the step is judged.
        awaitEmailChecked();
        click(R.id.nextStepButton);

        SignUp2Activity signUp2 = awaitActivity(SignUp2Activity.class);
        // The storage permission is granted before the photo button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.addPhotoButton);
        // The picker is never shown: the intent it was started with is taken and answered with the
        // generated photo's uri, as if that photo were picked.
        Intent picker = shadowOf(signUp2).getNextStartedActivityForResult().intent;
        shadowOf(signUp2).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        Activity crop = awaitActivity(CropImageActivity.class);
        Field frame = CropImageActivity.class.getDeclaredField("cropView"); // made in the background; done does nothing before
        frame.setAccessible(true);
        // Done is tapped only once the private field is non-null. The checked
        // IllegalAccessException cannot leave the lambda, so it is wrapped as an AssertionError.
        await("the crop frame", () -> {
            try {
                return frame.get(crop) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(com.soundcloud.android.crop.R.id.btn_done);
        // Once the crop screen is finishing, it has set the result that its shadow reports below.
        await("the square crop", crop::isFinishing);
        // The result is delivered by hand: receiveResult matches it to the pending request through
        // the intent that the crop screen was started with.
        shadowOf(signUp2).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The waits moved current to the crop screen, so it is pointed back here to make the
        // following types and clicks reach the second step.
        current = signUp2;

        type(R.id.fullnameEditText, "Frank Fisher");
        type(R.id.titleEditText, "Engineer");
        type(R.id.companyEditText, "Harbour Labs");
        click(R.id.nextStepButton);
        awaitActivity(TutorialHintsActivity.class);

        User user = signedInUser();
        assertEquals("frank@example.com", user.getEmail());
        assertEquals("Frank Fisher", user.getUserInfo().getFullName());
        assertEquals("Harbour Labs", user.getUserInfo().getOrganization());
        // The avatar path must hold the new user's id followed by a dash; for example, id 7 must
        // give "/images/avatars/7-". The failure message shows the actual path.
        assertTrue(user.getUserInfo().getAvatar(), user.getUserInfo().getAvatar().contains("/images/avatars/" + user.getId() + "-"));
    }

    /** The first step goes on only with a new, well-formed email and two equal passwords. */
    @Test
    public void theFirstStepRefusesAnInvalidOrTakenEmailAndUnequalPasswords() {
        openSignUp();
        type(R.id.emailEditText, "frank@");
        type(R.id.passwordEditText, "frank123");
        type(R.id.repeatPasswordEditText, "frank123");
        click(R.id.nextStepButton);
        assertEquals("Please type a valid email address.", hint(R.id.emailHintText));

        type(R.id.emailEditText, "bob@example.com");
        type(R.id.passwordEditText, "frank123");
        awaitEmailChecked();
        assertEquals(current.getString(R.string.email_has_been_taken), hint(R.id.emailHintText));
        // Tapping next again runs another check, and the hint must stay the same.
        click(R.id.nextStepButton);
        awaitEmailChecked();
        assertEquals(current.getString(R.string.email_has_been_taken), hint(R.id.emailHintText));

        type(R.id.emailEditText, "frank@example.com");
        type(R.id.repeatPasswordEditText, "frank124");
        awaitEmailChecked();
        // The mismatch hint appears even though the email is now free, so next must still refuse.
        assertEquals("The passwords do not match.", hint(R.id.repeatPasswordHintText));
        click(R.id.nextStepButton);

        // After half a second with no new screen, the first step must still be current and no user
        // signed in.
        settle(500);
        assertEquals(SignUpActivity.class, current.getClass());
        assertNull(signedInUser());
    }

    private void openSignUp() {
        openSignIn();
        click(R.id.registerButton);
        awaitActivity(SignUpActivity.class);
    }

    private Uri galleryPhoto() throws Exception {
        // A 64 by 48 PNG filled with one colour is written to the app's cache, so the crop screen
        // has a real file to load through a file uri.
        File photo = new File(current.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(photo);
    }

    private void awaitEmailChecked() {
        // A hidden checking view is taken to mean that the check is over.
        await("the email check", () -> view(R.id.emailCheckingView).getVisibility() != View.VISIBLE);
    }

    private String hint(int id) {
        TextView hint = view(id);
        // A hidden hint reads as null, so comparing it with a string also asserts that the hint is
        // shown.
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : null;
    }
}
