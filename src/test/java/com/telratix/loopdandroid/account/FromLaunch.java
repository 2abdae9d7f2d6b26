package com.telratix.loopdandroid.account;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.launch.LaunchActivity;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.User;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.signin.SignInActivity;

import host.AppTest;

/** The account tests' way in: the app started from its launcher, up to its launch or sign-in screen. */
public abstract class FromLaunch extends AppTest {

    /** Starts the app and waits on the launch screen until it has registered the device. */
    protected LaunchActivity openLaunch() {
        startApp();
        LaunchActivity launch = awaitActivity(LaunchActivity.class);
        await("the device registration", () -> !launch.isLoadingViewShowing());
        return launch;
    }

    protected SignInActivity openSignIn() {
        openLaunch();
        click(R.id.loginButton);
        return awaitActivity(SignInActivity.class);
    }

    protected MainActivity signIn(String email, String password) {
        openSignIn();
        type(R.id.accountEditText, email);
        type(R.id.passwordEditText, password);
        click(R.id.loginButton);
        return awaitActivity(MainActivity.class);
    }

    /** The signed-in user as another part of the app (a UserService of its own) reads it. */
    protected static User signedInUser() {
        return new UserService(null, DbHandler.getInstance()).getCurrentUser();
    }

    protected boolean loading() {
        return ((BaseActivity) current).isLoadingViewShowing();
    }
}
