/*
 * The serializable start and end times of one meeting occurrence.
 */
package circlet.meetings

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MeetingOccurrenceTime(start: KotlinXDateTimeImpl, end: KotlinXDateTimeImpl) {
    /**
     * The constructor needs the concrete KotlinXDateTimeImpl, but the properties expose only the
     * KotlinXDateTime type.
     */
    val start: KotlinXDateTime = start
    val end: KotlinXDateTime = end
}
