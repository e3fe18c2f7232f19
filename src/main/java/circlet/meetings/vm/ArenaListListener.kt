/*
 * Extension over a list of arenas: an empty list returns normally, but any element makes the call
 * throw.
 */
package circlet.meetings.vm

import circlet.platform.client.ClientArena

fun ProfileCalendarVM.subscribeAttendedArenas(arenas: List<ClientArena>) {
    arenas.forEach { _ ->
        throw NullPointerException()
    }
}
