/*
 * Holds one configurable app page: an id, a type string (with TYPE_ constants in the companion), a
 * title, a login-only flag and optional Params with URL, text, role and filter or sort settings.
 * FilterItem is the only nested type marked @Parcel.
 */
package com.telratix.loopdandroid.model

import org.parceler.Parcel

data class AppPage(
    var id: Long,
    var type: String,
    var title: String,
    var isLoginOnly: Boolean,
    var parameters: Params?) {
    data class Params(
        var url: String?,
        var text: String?,
        var role: String?,
        var functionButtonType: String?,
        var filterKey: String?,
        var filterList: MutableList<FilterItem>?) {
        companion object {
            const val PARTNER_FILTER_KEY_LEVEL = "level"
            const val PARTNER_FILTER_KEY_CATEGORY = "category"
            const val FUNCTION_BUTTON_TYPE_FILTER = "filter"
            const val FUNCTION_BUTTON_TYPE_SORT = "sort"
        }

        // Copy of the filter list with an "ALL" entry prepended, or null when there is no list
        fun getFilterListWithAll(): MutableList<FilterItem>? {
            return filterList?.run {
                // The copy leaves the stored filterList unchanged; e.g. [Gold, Silver] becomes
                // [ALL, Gold, Silver], with ALL given id -1 and selected false.
                val newList = filterList?.let { ArrayList(it) }
                newList?.add(0, FilterItem(-1, "ALL"))
                newList
            }
        }
    }

    @Parcel
    data class FilterItem(
        var id: Long = 0,
        var name: String? = null,
        var selected: Boolean = false)

    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_WEBVIEW = "webview"

        const val TYPE_NOTES = "notes"
        const val TYPE_SURVEYS = "surveys"
        const val TYPE_GAMES = "games"
        const val TYPE_CUSTOM_USERS = "customUsers"

        const val TYPE_SPEAKERS = "speakers"
        const val TYPE_PARTNERS = "partners"
        const val TYPE_AGENDA = "agenda"
        const val TYPE_EVENT_INFO = "eventInfo"
        const val TYPE_ANNOUNCEMENTS = "announcements"
        const val TYPE_MESSAGES = "messages"
        const val TYPE_CONTACTS = "contacts"
    }
}
