/*
 * Parameterless ProfileCalendarVM extension whose Nothing return type means no call returns
 * normally.
 */
package circlet.meetings.vm

fun ProfileCalendarVM.subscribeCurrentArena(): Nothing {
    throw NullPointerException()
}
