/*
 * Holds one event's app settings: feature switches, an optional menu banner and default contact,
 * the page list and the theme, each with a default so an instance can be built with no arguments.
 */
package com.telratix.loopdandroid.model

/**
 * As a data class with var fields, equals, hashCode and copy use every property, so changing a
 * field alters its hash; each instance gets its own new pages list and ThemeConfigs.
 */
data class AppConfigs(
    var eventId: Long = 0,
    var smartLogin: Boolean = false,
    var enableUserEmail: Boolean = false,
    var enableUserPhone: Boolean = false,
    var enableSurvey: Boolean = true,
    var localContactExchangeScanningMode: Boolean = false,
    var defaultContactId: Long? = null,
    var enableFaq: Boolean = false,
    var enableAnnouncement: Boolean = true,
    var is12hourClockSystem: Boolean = false,
    var enableSkipRegistration: Boolean = true,
    var enableThirdPartyLogin: Boolean = false,
    var enableBadgeSyncing: Boolean = true,
    var enableFriendInvite: Boolean = false,
    var enableAllSessionsTrack: Boolean = false,
    var enableRegisterButton: Boolean = true,
    var enablePasswordUI: Boolean = true,
    var enableSessionRating: Boolean = false,
    var enableLogOut: Boolean = true,
    var enableMenuBanner: Boolean = false,
    var menuBanner: MenuBanner? = null,
    // App Pages
    var pages: MutableList<AppPage> = ArrayList(),
    // Theme
    var theme: ThemeConfigs = ThemeConfigs()
)
