/*
 * Extension on ProfileCalendarVM taking an XTrackableLifetimed; its Nothing return type means
 * calls never complete normally.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

fun ProfileCalendarVM.initWeekendsAndVacations(trackable: XTrackableLifetimed): Nothing {
    throw NullPointerException()
}
