/*
 * TimeInterval subtype whose constructor requires both a non-null start and end.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

class ClosedTimeInterval(start: KotlinXDateTime, end: KotlinXDateTime) : TimeInterval(start, end) {
}
