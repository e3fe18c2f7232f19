/*
 * Wraps a closed range of Long values and prints it as the range's own text. For example, a
 * LongRange of 100..200 prints as 100..200.
 */
package circlet.common.meetings

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class MeetingTimeRange(val range: ClosedRange<Long>) {
    override fun toString(): String = range.toString()
}
