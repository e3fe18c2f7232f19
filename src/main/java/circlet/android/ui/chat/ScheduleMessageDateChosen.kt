package circlet.android.ui.chat

import circlet.platform.api.KotlinXDateTime

/**
 * Passes the chosen date-time unchanged to a ScheduleMessage action.
 */
class ScheduleMessageDateChosen(private val fragment: ChatFragment) : Function1<KotlinXDateTime, Unit> {
    override fun invoke(dateTime: KotlinXDateTime) {
        val action = ChatContract.Action.ScheduleMessage(
            scheduledTime = dateTime
        )

        fragment.dispatchAction(action)
    }
}
