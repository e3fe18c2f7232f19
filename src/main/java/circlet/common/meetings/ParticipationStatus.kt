/*
 * Turns a participation status into display text and decides whether it counts as attending.
 */
package circlet.common.meetings

fun EventParticipationStatus.toLabel() : String = when (this) {
    EventParticipationStatus.GOING -> "Will attend"
    EventParticipationStatus.NOT_GOING -> "Won't attend"
    EventParticipationStatus.NOT_SURE -> "Not sure"
    EventParticipationStatus.WAITING_FOR_RESPONSE -> "Awaiting"
}

/**
 * NOT_SURE counts as attending along with GOING, while NOT_GOING and WAITING_FOR_RESPONSE do not.
 */
fun EventParticipationStatus.isAttending(): Boolean =
    this == EventParticipationStatus.GOING || this == EventParticipationStatus.NOT_SURE
