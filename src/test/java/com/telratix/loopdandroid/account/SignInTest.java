package com.telratix.loopdandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.forgotpassword.ForgotPasswordActivity;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.signin.SignInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends FromLaunch {

    /** The right password opens the main screen; the user it signed in is the one every part of the app reads. */
    @Test
    public void signingInWithTheRightPasswordOpensTheMainScreen() {
        signIn("Alice@Example.com", "alice123");

        User user = signedInUser();
        assertEquals(101L, user.getId());
        assertEquals("Alice", user.getUserInfo().getFirstname());
        // The sign-in names the device's installation, which now belongs to the user.
        assertEquals(101L, server().installations().get(0).getAsJsonObject().get("userId").getAsLong());
    }

    /** The server's refusal is told in the app's words, and nobody is signed in. */
    @Test
    public void aWrongPasswordOrAnUnknownAccountIsToldAndNobodyIsSignedIn() {
        openSignIn();
        click(R.id.loginButton); // before any field was tapped: nothing has the focus
        assertEquals(current.getString(R.string.account_and_password_cannot_empty), ShadowToast.getTextOfLatestToast());

        type(R.id.accountEditText, "alice@example.com");
        type(R.id.passwordEditText, "alice124");
        assertEquals(current.getString(R.string.error_invalid_account_or_password), loginAndAwaitToast());

        type(R.id.accountEditText, "nobody@example.com");
        assertEquals(current.getString(R.string.error_account_not_exist), loginAndAwaitToast());

        assertEquals(SignInActivity.class, current.getClass());
        assertNull(signedInUser());
    }

    /** Forgot password: an empty email is told; a known one gets the reset sent, an unknown one is refused. */
    @Test
    public void forgotPasswordSendsTheResetForAKnownEmail() {
        openSignIn();
        click(R.id.forgotPasswordButton);
        awaitActivity(ForgotPasswordActivity.class);

        click(R.id.sendEmailButton);
        assertEquals(current.getString(R.string.error_reset_password_input_empty), ShadowToast.getTextOfLatestToast());

        type(R.id.emailEditText, "bob@example.com");
        assertEquals(current.getString(R.string.reset_password_email_sent), clickAndAwaitToast(R.id.sendEmailButton));

        type(R.id.emailEditText, "nobody@example.com");
        assertEquals(current.getString(R.string.error_account_not_exist), clickAndAwaitToast(R.id.sendEmailButton));
    }

    private String loginAndAwaitToast() {
        return clickAndAwaitToast(R.id.loginButton);
    }

    private String clickAndAwaitToast(int button) {
        ShadowToast.reset();
        click(button);
        await("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
