package circlet.android.ui.chat

import circlet.android.runtime.utils.showKeyboard
import circlet.platform.api.kotlinXDateTimeOf
import circlet.platform.api.systemTimeZone

import kotlinx.datetime.LocalDate
import kotlinx.datetime.atTime

class ScheduleTimeChosen(private val date: LocalDate, private val fragment: ChatFragment) :
    Function2<Int, Int, Unit> {
    override fun invoke(hours: Int, minutes: Int) {
        // Combines the picked date with the picked hour and minute in the device's current time
        // zone, so the same wall-clock choice can differ by zone.
        val dateTime = kotlinXDateTimeOf(
            date.atTime(hours, minutes),
            systemTimeZone()
        )

        // Throws if the view binding is already gone, so this must run while the view exists.
        val fragmentChatBinding = fragment.binding!!
        val input = fragmentChatBinding.newMessageLayout.textInput
        input.showKeyboard(false)

        val action = ChatContract.Action.ScheduleMessage(
            scheduledTime = dateTime
        )

        fragment.dispatchAction(action)
    }
}
