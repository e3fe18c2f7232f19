/*
 * Sealed, comparable date-time type whose implementations must provide refresh.
 */
package circlet.platform.api

import platform.db.annotations.DbSerializable

@DbSerializable
sealed interface JodaDateTime : Comparable<JodaDateTime> {
    fun refresh()
}
