/*
 * Holds calendar settings, each nullable and null by default, so an instance can set only some of
 * them.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
data class CalendarOptions(
    val defaultColor: String? = null,
    val freeBusyOnly: Boolean? = null,
    val readOnly: Boolean? = null,
    val exposeToCalDav: Boolean? = null,
    val exposeToGoogle: Boolean? = null,
    val sourceUrl: String? = null
)
