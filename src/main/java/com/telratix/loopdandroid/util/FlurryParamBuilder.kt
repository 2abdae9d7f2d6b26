/*
 * Collects string key/value pairs for an analytics event: the put overloads add non-null values
 * and return the builder for chaining, and create adds the installation id and, when a user is
 * logged in, the user id before returning the map. Services are injected in init, so they are
 * ready before any method runs.
 */
package com.telratix.loopdandroid.util

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService

import javax.inject.Inject

class FlurryParamBuilder() {
    @Inject lateinit var eventService: EventService
    @Inject lateinit var userService: UserService
    /**
     * create returns this same map rather than a copy, so later put calls also change a map
     * already returned.
     */
    private val paramMap = HashMap<String, String>()

    init {
        EventServiceComponent.Initializer.init().inject(this)
    }

    fun create(): Map<String, String> {
        // These are put last, so they overwrite any value put earlier under "installationId" or
        // "userId".
        val installationId = getInstallationId()
        val userId = getUserId()

        if (installationId != null) {
            paramMap.put("installationId", installationId)
        }

        if (userId != null) {
            paramMap.put("userId", userId)
        }

        return paramMap
    }

    fun put(key: String, value: String?): FlurryParamBuilder {
        if (value != null) {
            paramMap.put(key, value)
        }

        return this
    }

    fun put(key: String, value: Int?): FlurryParamBuilder {
        if (value != null) {
            paramMap.put(key, value.toString())
        }
        return this
    }

    fun put(key: String, value: Long?): FlurryParamBuilder {
        if (value != null) {
            paramMap.put(key, value.toString())
        }
        return this
    }

    private fun getInstallationId(): String? {
        return TelratixApplication.getInstallationId()
    }

    private fun getUserId(): String? {
        var userId: String? = null
        if (userService.isLogin()) {
            userId = userService.getCurrentUser().id.toString()
        }
        return userId
    }
}
