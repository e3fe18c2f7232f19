/*
 * Holds one profile's settings as returned by getProfileSettings; every field except the first two
 * may be null.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import runtime.DarkTheme

data class SettingsValue(
    val emailNotificationsEnabled: Boolean,
    val firstDayOfWeek: Weekday,
    val darkTheme: DarkTheme?,
    val themeName: String?,
    val calendarView: String?,
    val notificationEmail: TD_ProfileEmail?,
    val draftType: DraftDocumentType?,
    val todoFilters: Boolean?,
    val defaultProject: Ref<PR_Project>?
)
