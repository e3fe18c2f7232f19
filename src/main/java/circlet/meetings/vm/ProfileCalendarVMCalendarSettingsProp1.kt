/*
 * Maps every calendar id from the set and the resolved list to its stored setting, or to a default
 * when nothing is stored.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed

private suspend fun Lifetimed.`ProfileCalendarVMCalendarSettingsProp1`(vm: ProfileCalendarVM): Map<String, String> {
    val calendars: Set<String> = vm.calendars()
    val resolvedCalendars: List<String> = vm.resolvedCalendars()
    // A Set plus a list gives a set, so an id found in both appears once as a key.
    return (calendars + resolvedCalendars).toList()
        .associateWith { calendarId ->
            vm.calendarSettingsStore.get(calendarId) ?: vm.defaultCalendarSetting(calendarId)
        }
}
