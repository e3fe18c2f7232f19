/*
 * System status entry: optional name, an icon, availability, optional duration and an optional
 * flagged event kind.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

data class UserStatusData(
    val name: String?,
    val icon: UserStatusIcon,
    val available: Boolean,
    val duration: UserStatusDuration?,
    @ApiFlagAnnotation
    val eventKind: CalendarEventKind?
)
