/*
 * Describes how a chat contact is shown and subscribed to: availability, subscription mode and two
 * icons are required, while avatar, tooltip, subtitle and status badge default to null unless an
 * implementation overrides them.
 */
package circlet.m2.extensions

import circlet.app.UserStatusBadgeCache
import circlet.client.api.UserStatusBadge
import circlet.m2.ui.ChatIcon
import runtime.reactive.Property

interface ContactInfoExtensions {
    val isAvailable: Boolean
    val subscription: ContactSubscription
    val icon: ChatIcon
    val badgeIcon: ChatIcon
    val avatarUrl : String? get() = null
    fun getTooltip(name: String): String? = null
    fun getSubtitle(): String? = null
    /**
     * Returns null by default; an implementation may return a badge property built from the cache
     * and the given me value.
     */
    fun getStatusBadge(
        badgeCache: UserStatusBadgeCache,
        me: String
    ): Property<UserStatusBadge?>? = null
}
