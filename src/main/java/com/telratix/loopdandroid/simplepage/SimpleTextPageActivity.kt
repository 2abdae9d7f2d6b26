/*
 * Shows a page with a title and body text taken from the launch intent extras, plus the configured
 * event banner image, themed from the app configs. onCreate builds the presenter and hands it the
 * extras before theming and view setup. The presenter then pushes the title, text and banner URL
 * back through the SimpleTextPageView callbacks during initViews, and loadData runs last.
 * onDestroy notifies the presenter before the superclass teardown.
 */
package com.telratix.loopdandroid.simplepage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.ActionBarActivity
import com.telratix.loopdandroid.util.ViewThemeHelper

import kotlinx.android.synthetic.main.activity_simple_text_page.*

class SimpleTextPageActivity : ActionBarActivity(), SimpleTextPageView {

    private lateinit var presenter: SimpleTextPagePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_text_page)
        // The presenter must exist and read the extras before initViews; otherwise initLayout
        // would receive the presenter's empty default strings.
        presenter = SimpleTextPagePresenterImpl(this)
        presenter.init(intent.extras)

        initTheme()
        initViews()

        presenter.loadData()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme, this, R.id.pageTitle, R.id.back_button, R.id.textView)
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())
    }

    private fun initViews() {
        initBackButton()
        presenter.initViews()
    }

    override fun initLayout(title: String?, text: String?) {
        // A null title or text becomes an empty string, so the literal "null" is never displayed.
        setTitle(title ?: "")
        textView.text = text ?: ""
    }

    override fun loadEventCoverImage(imageUrl: String?) {
        // With a null URL no Glide request is made and eventImageView keeps its current content.
        if (imageUrl != null) {
            Glide.with(this)
                    .load(imageUrl)
                    .crossFade()
                    .into(eventImageView)
        }
    }


    companion object {

        /**
         * The presenter reads the extras back under these same keys, so renaming one side alone
         * drops the value and shows an empty string.
         */
        val PARAMS_TITLE = "PARAMS_TITLE"
        val PARAMS_TEXT = "PARAMS_TEXT"

        fun getCallingIntent(context: Context, title: String, text: String): Intent {
            val callingIntent = Intent(context, SimpleTextPageActivity::class.java)
            val bundle = Bundle()
            bundle.putString(PARAMS_TITLE, title)
            bundle.putString(PARAMS_TEXT, text)
            callingIntent.putExtras(bundle)
            return callingIntent
        }
    }
}
