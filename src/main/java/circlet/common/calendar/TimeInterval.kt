/*
 * Holds a start and an optional end, and a null end prints as inf. Equality and hashing combine
 * both bounds and treat two null ends as equal.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDateTime
import circlet.platform.api.plusUnits

import java.time.temporal.ChronoUnit

open class TimeInterval(val start: KotlinXDateTime, val end: KotlinXDateTime?) {
  companion object Factory;

  init {
    TimeIntervalDTO(start, end)
  }

  init {
    start.plusUnits(ChronoUnit.MILLIS, -1)
    if (end != null) {
      end.plusUnits(ChronoUnit.MILLIS, 1)
    }
  }

  override fun toString(): String = "(${start.formatDateTime()} \u2013 ${end?.formatDateTime() ?: "inf"})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The class is open, so a subclass instance never equals a plain TimeInterval with the same
    // bounds.
    if (javaClass != other?.javaClass) return false

    other as TimeInterval

    if (start != other.start) return false
    if (end != other.end) return false

    return true
  }

  override fun hashCode(): Int {
    var result = start.hashCode()
    result = 31 * result + (end?.hashCode() ?: 0)
    return result
  }
}
