/*
 * Holds an optional name and a validity flag that defaults to true.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
data class CalendarIcsInfo(
    val name: String? = null,
    val isValid: Boolean? = true
)
