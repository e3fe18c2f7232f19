/*
 * Acts as a callback that writes colored status badge text for each incoming user status badge
 * into the given property, or null when no badge arrives.
 */
package circlet.android.ui.gotoScreens.base

import android.content.Context
import circlet.app.toStatusBadge
import circlet.client.api.UserStatusBadge
import runtime.reactive.MutableProperty

/**
 * Holds the target property and the context used to resolve the badge color.
 */
class StatusBadgeTextUpdater2(
    private val property: MutableProperty<CharSequence?>,
    private val context: Context
) : (UserStatusBadge?) -> Unit {
    override fun invoke(userStatusBadge: UserStatusBadge?) {
        val badge = userStatusBadge?.toStatusBadge()
        property.value = buildStatusBadgeText(context, badge)
    }
}
