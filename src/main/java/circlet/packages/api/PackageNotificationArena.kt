/*
 * Arena of package notifications with prefix "pkg-notify"; isSingle is true because enabled always
 * returns true.
 */
package circlet.packages.api

import circlet.platform.api.Arena

object PackageNotificationArena : Arena<PackageNotification> {
    override val prefix: String
        get() = "pkg-notify"

    private val enabled: Boolean
        get() = true

    override val isSingle: Boolean
        get() = enabled
}
