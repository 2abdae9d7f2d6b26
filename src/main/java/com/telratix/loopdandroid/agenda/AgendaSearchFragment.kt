/*
 * Shows a blurred dialog for searching sessions; the fragment owns the views and passes each
 * decision to AgendaSearchPresenterImpl, built in onCreate from the fragment arguments.
 * newInstance packs the page id, the parceled timezone and the login flag that the presenter
 * receives. onCreateView inflates the layout, wires the search bar, then calls the presenter's
 * initViews and loadData in that order. Each text change and list tap goes to the presenter, which
 * answers through the AgendaSearchView methods.
 */
package com.telratix.loopdandroid.agenda

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.EventSessionActivity
import com.telratix.loopdandroid.adapter.SessionAdapter
import com.telratix.loopdandroid.base.BlurDialogFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.model.Session
import com.telratix.loopdandroid.model.Timezone
import com.orhanobut.logger.Logger

import org.parceler.Parcels

class AgendaSearchFragment : BlurDialogFragment(), AgendaSearchView {

    private lateinit var presenter: AgendaSearchPresenter
    private lateinit var sessionAdapter: SessionAdapter

    companion object {
        @JvmField
        val TAG: String = "AgendaSearchFragment"
        @JvmField
        val PARAM_TIMEZONE: String = "PARAM_TIMEZONE"
        @JvmField
        val PARAM_IS_LOGIN: String = "PARAM_IS_LOGIN"

        fun newInstance(appPageId: Long, timezone: Timezone, isLogin: Boolean): AgendaSearchFragment {
            val fragment = AgendaSearchFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            // Timezone is stored through Parcels.wrap because the bundle only takes a Parcelable.
            args.putParcelable(PARAM_TIMEZONE, Parcels.wrap(timezone))
            args.putBoolean(PARAM_IS_LOGIN, isLogin)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AgendaSearchPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_agenda_search, container, false) as ViewGroup
        // Pan rather than resize when the keyboard opens, and keep the keyboard hidden when the
        // dialog first appears.
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initViews()
        // The views and the search bar exist before loadData runs.
        presenter.loadData()
        return rootView
    }

    private fun initViews() {
        initSearchBar()
        presenter.initViews()
    }

    private fun initSearchBar() {
        (rootView.findViewById(R.id.searchBarCloseButton) as ImageView).setOnClickListener(object : DebouncedOnClickListener(300L) {
            override fun onDebouncedClick(v: View) {
                // Closing is blocked while the loading view is up.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                } else {
                    dismiss()
                }
            }
        })
        (rootView.findViewById(R.id.searchText) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Fires on every edit, deletions included, so the presenter sees each intermediate
            // text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onSearchTextChanged(s)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Must run before setItems, since sessionAdapter is lateinit. Favourite taps do nothing in
     * search results.
     */
    override fun initListAdapter(sessions: MutableList<Session>, timezone: Timezone, isLogin: Boolean, isMySchedule: Boolean) {
        val listener = object : SessionAdapter.OnSessionClickListener {
            override fun onFavoriteButtonClick(session: Session, position: Int) {
            }

            override fun onSessionClick(session: Session, position: Int) {
                presenter.onSessionItemClick(session, position)
            }
        }

        sessionAdapter = SessionAdapter(context, sessions, timezone, isLogin, false, "DARK", true, listener)
        val recyclerView = rootView.findViewById(R.id.list) as RecyclerView
        recyclerView.adapter = sessionAdapter
    }

    override fun showNoDataLayout() {
        (rootView.findViewById(R.id.noDataLayout) as RelativeLayout).visibility = View.VISIBLE
    }

    override fun hideNoDataLayout() {
        (rootView.findViewById(R.id.noDataLayout) as RelativeLayout).visibility = View.GONE
    }

    /**
     * Replaces the list contents rather than appending.
     */
    override fun setItems(sessions: List<Session>) {
        sessionAdapter.clear()
        sessionAdapter.addAll(sessions)
    }

    override fun navigateToSessionDetailPage(sessionId: Long) {
        // Results can arrive after the fragment is detached; without a host, startActivity would
        // fail.
        if (isAdded) {
            startActivity(EventSessionActivity.getCallingIntent(context, sessionId))
        }
    }
}
