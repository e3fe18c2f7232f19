/*
 * Sealed date type exposing a Joda LocalDate, comparable with other JodaDates, and marked for API
 * and database serialization.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

import org.joda.time.LocalDate

import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
sealed interface JodaDate :
    Comparable<JodaDate> {
    val date: LocalDate
}
