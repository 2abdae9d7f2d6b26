/*
 * Stores the launch title and text, using empty strings when the bundle or a key is missing.
 * initViews pushes them and the configured event banner URL to the view. All lifecycle hooks are
 * empty.
 */
package com.telratix.loopdandroid.simplepage

import android.os.Bundle

import com.telratix.loopdandroid.TelratixApplication

class SimpleTextPagePresenterImpl(val simpleTextPageView: SimpleTextPageView) : SimpleTextPagePresenter {

    var text = ""
    var title = ""

    override fun init(args: Bundle?) {
        text = args?.getString(SimpleTextPageActivity.PARAMS_TEXT) ?: ""
        title = args?.getString(SimpleTextPageActivity.PARAMS_TITLE) ?: ""
    }

    override fun initViews() {
        simpleTextPageView.loadEventCoverImage(TelratixApplication.getAppConfigs().theme.eventBanner)
        simpleTextPageView.initLayout(title, text)
    }

    override fun onDestroy() {

    }

    override fun loadData() {

    }

    override fun onResume() {

    }

}
