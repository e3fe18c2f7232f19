/*
 * Flag hook: passing false returns normally, while passing true makes the call throw.
 */
package circlet.meetings.vm

fun ProfileCalendarVM.initPoolCalendarFlag(enabled: Boolean) {
    if (enabled) {
        throw NullPointerException()
    }
}
