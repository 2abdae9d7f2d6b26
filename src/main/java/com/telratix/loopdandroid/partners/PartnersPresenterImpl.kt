/*
 * Runs a partner list screen by reading its settings from the argument bundle, getting its
 * services injected and registering on the default EventBus. loadData binds a database stream
 * through role, level, category and search-text filters and a final sort, then pushes each result
 * to the view. When online, it also starts a network refresh. Search input, filter picks and sort
 * events change the shared fields and then rebuild the database binding. init must run before any
 * other call, and onDestroy cancels both subscriptions and unregisters.
 */
package com.telratix.loopdandroid.partners

import android.os.Bundle
import android.os.Parcelable

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.SortPartnerListEvent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.fragment.dialogfragment.PartnersFilteringDialogFragment
import com.telratix.loopdandroid.fragment.dialogfragment.PartnersSortingDialogFragment
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.AppPage.FilterItem
import com.telratix.loopdandroid.model.AppPage.Params.Companion.FUNCTION_BUTTON_TYPE_FILTER
import com.telratix.loopdandroid.model.AppPage.Params.Companion.FUNCTION_BUTTON_TYPE_SORT
import com.telratix.loopdandroid.model.AppPage.Params.Companion.PARTNER_FILTER_KEY_CATEGORY
import com.telratix.loopdandroid.model.AppPage.Params.Companion.PARTNER_FILTER_KEY_LEVEL
import com.telratix.loopdandroid.model.Partner
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import de.greenrobot.event.EventBus

import javax.inject.Inject

import org.parceler.Parcels

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PartnersPresenterImpl(val partnersView: PartnersView) : PartnersPresenter {

    companion object {
        const val ARG_ROLE = "ARG_ROLE" // role to filter partners by
        const val ARG_FUNCTION_BUTTON_TYPE = "ARG_FUNCTION_BUTTON_TYPE"
        const val ARG_FILTER_KEY = "ARG_FILTER_KEY"
        const val ARG_FILTER_LIST = "ARG_FILTER_LIST"
    }

    /**
     * Starts as name order and is replaced only by a SortPartnerListEvent for this page.
     */
    private var sortKey = PartnersFragment.PARTNERS_SORT_KEY.NAME

    /**
     * Null means no filter is chosen, and a negative id also disables the filter in
     * filterListByLevelIfNeeded; the same rules apply to selectedCategoryId.
     */
    private var selectedLevelId: Long? = null
    private var selectedCategoryId: Long? = null
    private var searchText = ""
    /**
     * A new subscription replaces this one on each rebind, so the old one must be cancelled first,
     * as refreshDataListLocally does.
     */
    private var partnersSubscription: Subscription? = null
    private var updatePartnersSubscription: Subscription? = null
    /**
     * These fields are filled only by the inject call in init, so any method that uses them before
     * init throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var eventService: EventService
    @Inject lateinit var userService: UserService

    private var appPageId = 0L
    private var role: String? = null
    private var functionButtonType: String? = null
    private var filterKey: String? = null
    private var filterList: List<FilterItem>? = null

    override fun init(args: Bundle?) {
        // A null bundle leaves appPageId at 0 and the other settings null, which later selects the
        // default sort-dialog and no-role paths.
        appPageId = args?.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) ?: 0L
        role = args?.getString(ARG_ROLE)
        functionButtonType = args?.getString(ARG_FUNCTION_BUTTON_TYPE)
        filterKey = args?.getString(ARG_FILTER_KEY)
        val parcelable: Parcelable? = args?.getParcelable(ARG_FILTER_LIST)
        if (parcelable != null) {
            filterList = Parcels.unwrap<List<FilterItem>>(parcelable)
        }

        EventServiceComponent.Initializer.init().inject(this)

        // The check lets init run more than once without registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        val avatarImg = userService.getCurrentUser()?.userInfo?.avatar
        partnersView.initUserAvatar(avatarImg, userService.isLogin())
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        partnersSubscription?.unsubscribe()
        updatePartnersSubscription?.unsubscribe()
    }

    override fun loadData() {
        // Binding the local data first lets rows already stored show right away, whether or not
        // the device is online.
        bindLayoutWithDb()
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            val realm = DbHandler.getInstance().defaultRealm
            // The full-screen loading view is used only when the database holds no partners;
            // otherwise the stored list stays visible while the refresh runs.
            val isShowLoadingView = eventService.countPartnersFromDB(realm) == 0L
            updatePartnersToDb(isShowLoadingView)
        }
    }

    private fun bindLayoutWithDb() {
        // Each step gets the previous step's output, so with role "A", level 3 and search "co",
        // only partners with role A, level id 3 and "co" in the name reach the sort.
        partnersSubscription = eventService.getPartnersFromDB(DbHandler.getInstance().defaultRealm)
                .map { filterRole(it, role) }
                .map { filterListByLevelIfNeeded(it, selectedLevelId) }
                .map { filterListByCategoryIfNeeded(it, selectedCategoryId) }
                .map { filterListBySearchText(it, searchText) }
                .map {
                    when(functionButtonType) {
                        FUNCTION_BUTTON_TYPE_SORT -> sortDataList(it, sortKey)
                        FUNCTION_BUTTON_TYPE_FILTER -> {
                            // In filter mode keyed on level, the list keeps its database order
                            // with no sort; a null filterKey fails this check and is sorted.
                            if (filterKey.equals(PARTNER_FILTER_KEY_LEVEL)) {
                                 it
                            } else {
                                sortDataList(it, sortKey)
                            }
                        }
                        else -> sortDataList(it, sortKey)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The empty-state layout is updated from the same list that is shown, so the
                    // two stay consistent.
                    refreshNoDataLayout(it.size)
                    partnersView.setItems(it)
                }
    }

    private fun refreshNoDataLayout(listItemSize: Int) {
        if (listItemSize > 0) {
            partnersView.hideNoDataLayout()
        } else {
            partnersView.showNoDataLayout()
        }
    }

    fun setSortKey(partnersSortKey: PartnersFragment.PARTNERS_SORT_KEY) {
        this.sortKey = partnersSortKey
    }

    fun sortDataList(partners: List<Partner>, sortKey: PartnersFragment.PARTNERS_SORT_KEY): List<Partner> {
        return when(sortKey) {
            // Names are compared in lower case, so "apple" and "Banana" sort as a, b. Null names sort last.
            PartnersFragment.PARTNERS_SORT_KEY.NAME -> partners.sortedWith(compareBy(nullsLast<String>()) { it.name?.toLowerCase() })
            // sortedBy puts null keys first, so seq values 2, null, 1 come out as null, 1, 2.
            PartnersFragment.PARTNERS_SORT_KEY.LEVEL -> partners.sortedBy { it.level?.seq }
        }
    }

    /**
     * The emitted list is not used in this method; the list on screen comes only from the database
     * binding.
     */
    override fun updatePartnersToDb(isShowLoadingView: Boolean) {
        if (isShowLoadingView) {
            partnersView.showLoadingView()
        }

        updatePartnersSubscription = eventService.getPartnersClearAndSave()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Partner>> {
                    override fun onCompleted() {
                        dismissLoadingView()
                    }

                    override fun onError(e: Throwable) {
                        Logger.e("getPartnersClearAndSave error: " + e.message)
                        partnersView.toast(e)
                        dismissLoadingView()
                    }

                    override fun onNext(partners: List<Partner>) {}

                    // The pull-to-refresh spinner is always dismissed, but the full loading view
                    // only if this call showed it.
                    fun dismissLoadingView() {
                        if (isShowLoadingView) {
                            partnersView.dismissLoadingView()
                        }
                        partnersView.dismissPullRefreshLoadingView()
                    }
                })
    }



    override fun onPartnerItemClick(partner: Partner) {
        partnersView.navigateToPartnerDetailPage(partner)
    }

    override fun onSearchTextChanged(text: CharSequence) {
        // The text is stored before the rebind because the filter chain reads the field, not the
        // argument.
        searchText = text.toString()
        refreshDataListLocally()
    }

    private fun refreshDataListLocally() {
        // Cancelling first keeps an old chain from pushing results built from stale filter state.
        partnersSubscription?.unsubscribe()
        bindLayoutWithDb()
    }

    override fun onMenuActionButtonClick() {
        if (functionButtonType == FUNCTION_BUTTON_TYPE_SORT) {
            partnersView.showDialogFragment(PartnersSortingDialogFragment.newInstance(appPageId), "PartnersFilterDialogFragment")
        } else if (functionButtonType == FUNCTION_BUTTON_TYPE_FILTER) {
            // 比對selectedLevelId or selectedCategoryId,選中的item打勾
            filterList!!.forEach {
                // If a level or category is chosen, only the item whose id matches it is checked.
                // If neither is chosen, every item with a negative id is checked. For example,
                // with selectedLevelId 3 and item ids -1, 3, 5, only 3 is checked. filterList!!
                // throws when no filter list came in the arguments.
                if (selectedLevelId != null || selectedCategoryId != null) {
                    if (selectedLevelId == it.id) {
                        it.selected = true
                    } else if (selectedCategoryId == it.id) {
                        it.selected = true
                    } else {
                        it.selected = false
                    }
                } else {
                    if (it.id < 0) {
                        it.selected = true
                    } else {
                        it.selected = false
                    }
                }
            }
            partnersView.showDialogFragment(
                    PartnersFilteringDialogFragment.newInstance(appPageId, filterList, filterKey, object: PartnersFilteringDialogFragment.OnListItemSelectListener {
                        // The id is taken from filterList by position, not from the passed item.
                        // An unknown filterKey is treated as a level filter.
                        override fun onListItemSelect(position: Int, text: FilterItem) {
                            when(filterKey) {
                                PARTNER_FILTER_KEY_LEVEL -> {
                                    selectedLevelId = filterList!![position].id
                                }
                                PARTNER_FILTER_KEY_CATEGORY -> {
                                    selectedCategoryId = filterList!![position].id
                                }
                                else -> {
                                    selectedLevelId = filterList!![position].id
                                }
                            }
                            refreshDataListLocally()
                        }
                    }), "PartnersFilteringDialogFragment")
        } else {
            partnersView.showDialogFragment(PartnersSortingDialogFragment.newInstance(appPageId), "PartnersFilterDialogFragment")
        }
    }

    // Filter Begin ------------------------------------------------------------------
    private fun filterRole(partners: List<Partner>, role: String?): List<Partner> {
        if (role != null) {
            return partners.filter {
                // The role must match exactly, case included, and partners with a null role never
                // match.
                return@filter role.equals(it.role)
            }
        } else {
            return partners
        }
    }

    private fun filterListByLevelIfNeeded(partners: List<Partner>, selectedLevelId: Long?): List<Partner> {
        // Only non-negative ids filter, which lets a negative-id item act as a show-all choice.
        if (selectedLevelId != null && selectedLevelId >= 0) {
            return partners.filter {
                return@filter isFitLevel(it, selectedLevelId)
            }
        }
        return partners
    }

    private fun filterListByCategoryIfNeeded(partners: List<Partner>, selectedCategoryId: Long?): List<Partner> {
        if (selectedCategoryId != null && selectedCategoryId >= 0) {
            return partners.filter {
                return@filter isFitCategory(it, selectedCategoryId)
            }
        }
        return partners
    }

    private fun filterListBySearchText(partners: List<Partner>, searchText: String): List<Partner> {
        return partners.filter {
            return@filter isFitSearchText(it, searchText)
        }
    }

    private fun isFitSearchText(partner: Partner, searchText: String): Boolean {
        // Matching ignores case and checks for a substring, so an empty search text keeps every
        // partner.
        return partner.name.toLowerCase().contains(searchText.toLowerCase())
    }

    private fun isFitLevel(partner: Partner, levelId: Long): Boolean {
        return partner.level?.id == levelId
    }

    private fun isFitCategory(partner: Partner, categoryId: Long): Boolean {
        // A partner passes if any of its categories has the id, so one with categories 2 and 7
        // matches both 2 and 7.
        return partner.categories.map { it.id }.contains(categoryId)
    }
    // Filter End -------------------------------------------------------------

    // EventBus Begin --------------------------------------------------------
    @Suppress("UNUSED")
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        val avatarImg = userService.getCurrentUser()?.userInfo?.avatar
        partnersView.initUserAvatar(avatarImg, userService.isLogin())
    }

    @Suppress("UNUSED")
    fun onEventMainThread(sortPartnerListEvent: SortPartnerListEvent) {
        // Events carry a page id so that only the presenter for the matching page re-sorts.
        if (sortPartnerListEvent.appPageId == appPageId) {
            val sortKey = sortPartnerListEvent.sortKey
            setSortKey(sortKey)
            refreshDataListLocally()
        }
    }
    // EventBus End --------------------------------------------------------

    override fun onResume() {
        // Each resume logs one page-view event tagged with this page's id.
        val params = FlurryParamBuilder()
                .put("appPageId", appPageId)
                .create()
        FlurryAgent.logEvent("PartnersPage", params)
    }
}
