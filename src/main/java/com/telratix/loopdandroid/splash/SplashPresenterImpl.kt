/*
 * Drives startup loading for a SplashView. It shows the loading view, tries to fetch app configs,
 * then loads theme images before navigating. Freshly fetched configs are saved to
 * TelratixApplication. When there is no connection or the fetch fails, it falls back to stored
 * configs if their theme has a logo image, and otherwise stops with the retry dialog. Every end
 * path dismisses the loading view before it either navigates or shows the retry dialog.
 */
package com.telratix.loopdandroid.splash

import android.content.Context
import com.telratix.loopdandroid.Constant
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.api.RestCallback
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.AppConfigs
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.ImageAssetsHelper
import com.orhanobut.logger.Logger
import javax.inject.Inject
import retrofit.client.Response

class SplashPresenterImpl(val splashView: SplashView) : SplashPresenter {

    /**
     * Injection runs in the initializer before any method uses the services. The lateinit fields
     * declared below have no initializers, so declaration order doesn't reset the injected values.
     */
    init {
        EventServiceComponent.Initializer.init().inject(this)
    }

    @Inject lateinit var eventService: EventService
    @Inject lateinit var userService: UserService

    override fun loadData(context: Context) {
        splashView.showLoadingView()
        loadAppConfigs(context)
    }

    private fun loadAppConfigs(context: Context) {
        Logger.d("loadAppConfigs")
        // Without a connection the network call is skipped entirely, and the stored configs alone
        // decide the outcome.
        if (GeneralUtil.haveInternet(context)) {
            eventService.getConfigs(Constant.APP_CONFIG_ID.toLong(), object : RestCallback<AppConfigs>() {
                override fun success(appConfigs: AppConfigs, response: Response) {
                    Logger.d("updateTelratixConfigsAsync succeed")
                    TelratixApplication.saveAppConfigs(appConfigs)

                    // An empty page list ends here with a toast and the retry dialog, and no image
                    // load or navigation follows.
                    if (appConfigs.pages.isEmpty()) {
                        splashView.toast("Pages Empty")
                        splashView.dismissLoadingView()
                        splashView.showRetryDialog()
                    } else {

                        loadImagesAssets()
                    }
                }

                override fun failure(restError: RestError) {
                    Logger.e("updateTelratixConfigsAsync error: " + restError)
                    // A non-null logo image in the stored theme lets loading go on with the
                    // configs already kept. A first run with no stored logo ends at the retry
                    // dialog.
                    if (TelratixApplication.getAppConfigs().theme.logoImage != null) {
                        loadImagesAssets()
                    } else {
                        splashView.dismissLoadingView()
                        splashView.showRetryDialog()
                    }
                }
            })
        } else {
            if (TelratixApplication.getAppConfigs().theme.logoImage != null) {
                loadImagesAssets()
            } else {
                splashView.dismissLoadingView()
                splashView.showRetryDialog()
            }
        }
    }

    private fun loadImagesAssets() {
        // The theme is read from TelratixApplication.getAppConfigs() at call time rather than
        // passed in, so the success path and both fallback paths share this one method.
        TelratixApplication.getImageAssetsHelper().loadOrUpdateAppImagesToMemory(TelratixApplication.getAppConfigs().theme, object : ImageAssetsHelper.OnImageLoadedListener {
            override fun onLoadSuccess() {
                splashView.dismissLoadingView()
                splashView.navigateToLaunchPage()
            }

            override fun onLoadFailure(e: Exception?) {
                splashView.dismissLoadingView()
                splashView.showRetryDialog()
            }
        })
    }

}
