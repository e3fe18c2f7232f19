/*
 * Models the user's status as one of three variants: no status, a system status or a custom
 * status. Each variant supplies an enabled flag, an icon, texts and an action sent through the
 * workspace's user status service. A shared badge, built lazily, picks the available or
 * unavailable colour from isEnabled. The custom variant also works out which label fits its stored
 * end time, next to the standard till-time options.
 */
package circlet.android.ui.dashboard.userStatus

import circlet.app.alternateIcon
import circlet.app.customStatusText
import circlet.app.defaultIcon
import circlet.app.durationText
import circlet.app.fullStatusText
import circlet.app.statusText
import circlet.app.toFontIcon
import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusIcon
import circlet.client.api.impl.toUserStatusService
import circlet.gotoEverything.StatusBadge
import circlet.gotoEverything.StatusColor
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.atStartOfDay
import circlet.platform.api.formatDateTime
import circlet.platform.api.isToday
import circlet.platform.api.now
import circlet.platform.api.plusDaysToTime
import circlet.platform.api.toADate
import circlet.platform.api.toJodaDateTime
import circlet.workspaces.Workspace
import runtime.date.DateFormat

sealed class UserStatusVm2 {

    abstract val isEnabled: Boolean
    abstract val icon: UserStatusIcon?
    abstract val title: String
    abstract val stateText: String
    abstract val description: String?

    abstract suspend fun applyStatus(workspace: Workspace)

    /**
     * Lazy because subclass initialisers set the abstract members after the base constructor runs.
     * An eager read here would see them unset. Any icon that is not an Icon gives a null font
     * icon.
     */
    val statusBadge: StatusBadge by lazy {
        val badge = if (isEnabled) StatusColor.Available else StatusColor.Unavailable
        val fontIcon = (icon as? UserStatusIcon.Icon)?.toFontIcon()
        StatusBadge(fontIcon, badge, title)
    }

    object Default : UserStatusVm2() {
        override val isEnabled: Boolean = true
        override val icon: UserStatusIcon? = null
        override val title: String = "No status set"
        override val stateText: String = "Enabled"
        override val description: String? = null

        override suspend fun applyStatus(workspace: Workspace) {
            // Sets the user unavailable until the earliest till-time option, which after sorting
            // is always 15 minutes from now.
            workspace.client.api.toUserStatusService().setAvailable(false, tillTimeOptions().first().second)
        }
    }

    data class System(val system: UserStatusData) : UserStatusVm2() {
        override val isEnabled: Boolean = system.available
        override val title: String = system.statusText()
        override val stateText: String = if (isEnabled) "Enabled" else "Disabled"
        override val description: String? = system.name

        val duration: String? = system.durationText()

        override val icon: UserStatusIcon by lazy { system.icon }

        override suspend fun applyStatus(workspace: Workspace) {
            // Flips the current availability, so an enabled status becomes unavailable and a
            // disabled one available, until the same earliest option.
            workspace.client.api.toUserStatusService().setAvailable(!isEnabled, tillTimeOptions().first().second)
        }
    }

    data class Custom(val custom: UserCustomStatus, val system: UserStatusData?) : UserStatusVm2() {
        override val isEnabled: Boolean = custom.available
        /**
         * A null or blank custom name becomes null, so no description is shown.
         */
        override val description: String? = run {
            val text = custom.customName
            if (text.isNullOrBlank()) null else text
        }
        override val icon: UserStatusIcon by lazy {
            // Falls back to defaultIcon when there is no system data. When the custom status is
            // available and the result is the default icon, alternateIcon is used instead.
            var result = (system?.icon ?: defaultIcon) as UserStatusIcon.Icon
            if (custom.available && result.name == defaultIcon.name) {
                result = alternateIcon
            }
            result
        }
        override val stateText: String = if (isEnabled) "Enabled" else "Disabled"
        /**
         * With system data, the title is its full text, then ". ", then the custom text; without
         * system data, it is only the custom text.
         */
        override val title: String = buildString {
            system?.fullStatusText()?.let { append(it + ". ") }
            append(custom.customStatusText())
        }

        override suspend fun applyStatus(workspace: Workspace) {
            // Applying a custom status clears it through the service rather than toggling
            // availability.
            workspace.client.api.toUserStatusService().clearCustomStatus()
        }

        fun getTillTimeOptions(): TillTimeOptions {
            val result = tillTimeOptions()
            val tillTime = custom.till

            // Picks a label for the stored end time. The next midnight gives Today, and a time
            // later today shows hours and minutes. A midnight on day-of-week 1 gives This week,
            // and anything else shows the full date and time.
            val selectedOption = when {
                // This is an exact equality check, so an end time one second off midnight falls
                // through to the later cases.
                tillTime == now().toADate().atStartOfDay().plusDaysToTime(1) -> {
                    "Today" to tillTime
                }
                tillTime.toADate().isToday() -> {
                    tillTime.formatDateTime(DateFormat.HOURS_AND_MINUTES) to tillTime
                }
                tillTime.toJodaDateTime().let { date ->
                    date.chronology.hourOfDay().get(date.millis) == 0 &&
                        date.chronology.minuteOfHour().get(date.millis) == 0 &&
                        date.chronology.dayOfWeek().get(date.millis) == 1
                } -> {
                    "This week" to tillTime
                }
                else -> {
                    tillTime.formatDateTime(DateFormat.DAY_MONTH_YEAR_HOURS_MINUTES) to tillTime
                }
            }
            // The selected pair may carry a formatted label that none of the options has, so
            // callers receive it separately from the list.
            return TillTimeOptions(result, selectedOption)
        }

        data class TillTimeOptions(
            val options: List<Pair<String, KotlinXDateTime>>,
            val selectedOption: Pair<String, KotlinXDateTime>
        )
    }
}
