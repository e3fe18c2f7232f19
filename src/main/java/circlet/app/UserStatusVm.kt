/*
 * Combines a user's optional custom status and optional system status into a display name, an icon
 * and a one-line summary. The name and icon are computed on first access through `Lazy` and then
 * cached. `buildSummary` is recomputed on every call. Equality and hashing look only at the two
 * statuses, so the cached lazy values never affect comparisons.
 */
package circlet.app

import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon

class UserStatusVm(
    val customStatus: UserCustomStatus?,
    val systemStatus: UserStatusData?
) {
    val name: Lazy<String>
    val icon: Lazy<UserStatusIcon>

    init {
        // The name is the system duration text if there is one, then the first non-blank line of
        // the system name, then the custom name and "until <end>" joined by a space. When both
        // statuses are null it is an empty string.
        name = lazy {
            systemStatus?.durationText()
                ?: systemStatus?.firstLine()
                ?: listOfNotNull(customStatus?.customName, customStatus?.let { "until " + formatUntil(it.till) }).joinToString(" ")
        }

        icon = lazy {
            // A non-Icon kind of UserStatusIcon from the system status is returned as it is; with
            // no system status the default icon is used.
            val statusIcon = systemStatus?.icon ?: defaultIcon
            if (statusIcon !is UserStatusIcon.Icon) return@lazy statusIcon
            var icon: UserStatusIcon.Icon = statusIcon
            // The icon is swapped for `alternateIcon` only when its name equals the default's name
            // and the custom status is marked available. Any other Icon is kept unchanged.
            if (customStatus?.available == true && icon.name == defaultIcon.name) {
                icon = alternateIcon
            }
            return@lazy icon
        }
    }

    fun buildSummary(): String {
        val out = StringBuilder()
        val custom = customStatus
        val system = systemStatus
        if (system != null) {
            // When a custom status follows, the system part ends in ". " as a separator. A timed
            // system status keeps its full text; any other keeps only the first line of its name,
            // and a null first line adds nothing.
            val statusText = if (custom != null) {
                if (system.duration is UserStatusDuration.Time) {
                    system.fullStatusText() + ". "
                } else {
                    system.firstLine()?.let { "$it. " }
                }
            } else {
                system.fullStatusText()
            }
            if (statusText != null) {
                out.append(statusText)
            }
        }
        if (custom != null) {
            // After a timed system status, the custom end time is left out and only its name or
            // its availability word is appended.
            val customText = if (system?.duration is UserStatusDuration.Time) {
                // custom name only, without its end time
                val customName = custom.customName ?: if (custom.available) "Available" else "Unavailable"
                customName
            } else {
                custom.customStatusText()
            }
            out.append(customText)
        }
        return out.toString()
    }

    /**
     * Compares only `systemStatus` and `customStatus` by their own equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStatusVm) return false
        if (systemStatus != other.systemStatus) return false
        if (customStatus != other.customStatus) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Combines the same two fields as `equals` with the factor 31, with null counted as 0, so
        // equal instances hash alike.
        result = 31 * result + (systemStatus?.hashCode() ?: 0)
        result = 31 * result + (customStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserStatusVm(system=$systemStatus, custom=$customStatus)"
    }
}
