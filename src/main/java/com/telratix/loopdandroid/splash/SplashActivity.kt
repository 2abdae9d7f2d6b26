/*
 * Hosts the startup screen. It builds a SplashPresenterImpl on itself and starts loading right
 * away, then acts on the presenter's two outcomes. On success it passes this intent's extras and
 * data to LaunchActivity and finishes. On failure it offers a retry, which restarts this same
 * activity with the same extras and data, or a cancel, which just finishes.
 */
package com.telratix.loopdandroid.splash

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.BaseActivity
import com.telratix.loopdandroid.launch.LaunchActivity
import com.orhanobut.logger.Logger

class SplashActivity : BaseActivity(), SplashView {
    private lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d("onCreate")
        setContentView(R.layout.activity_splash)
        presenter = SplashPresenterImpl(this)
        presenter.loadData(this)
    }

    override fun navigateToLaunchPage() {
        val i = Intent(this, LaunchActivity::class.java)
        // Extras are copied only when present, while data is always copied, so whatever URI
        // started this screen reaches the next one.
        if (intent.extras != null) {
            i.putExtras(intent.extras)
        }
        i.data = intent.data
        startActivity(i)
        finish()
    }

    override fun showRetryDialog() {
        // No dialog is built once the activity is finishing, because showing one on a closing
        // window can fail.
        if (!this.isFinishing) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.check_internet_and_try_again)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_button_2) { _, whichButton -> relaunchSplashPage() }
                    .setNegativeButton(R.string.cancel_button) { _, whichButton -> finish() }
                    .show()
        }
    }

    /**
     * A new instance is started rather than reloading in place, so the whole splash flow runs
     * again from onCreate.
     */
    private fun relaunchSplashPage() {
        val i = Intent(this, SplashActivity::class.java)
        if (intent.extras != null) {
            i.putExtras(intent.extras)
        }
        i.data = intent.data
        startActivity(i)
        finish()
    }
}
