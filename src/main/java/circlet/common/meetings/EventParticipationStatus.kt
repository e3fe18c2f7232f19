/*
 * Participation states, which toLabel and isAttending turn into labels and attendance checks.
 */
package circlet.common.meetings

import platform.db.annotations.OrderedEnum

enum class EventParticipationStatus : OrderedEnum {
    GOING,
    NOT_GOING,
    NOT_SURE,
    WAITING_FOR_RESPONSE
}
