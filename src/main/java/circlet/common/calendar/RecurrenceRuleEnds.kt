/*
 * Three ways a repetition can stop: never, after a total count, or on a date.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class RecurrenceRuleEnds {

    class Never : RecurrenceRuleEnds() {
        // all instances are equal to each other
        override fun equals(other: Any?): Boolean =
            this === other || other != null && Never::class.java == other.javaClass

        /**
         * Hashing by class keeps every Never instance in one hash bucket, consistent with equals.
         */
        override fun hashCode(): Int = Never::class.hashCode()
    }

    data class TotalCount(val count: Int) : RecurrenceRuleEnds()

    data class OnDate(val date: KotlinXDate) : RecurrenceRuleEnds()
}
