/*
 * Maps a meeting description to display text by trimming its leading and trailing whitespace.
 */
package mobile.meetings

import libraries.coroutines.extra.Lifetimed

private class MeetingDescriptionMapper : (Lifetimed, String) -> String {
    override fun invoke(lifetimed: Lifetimed, description: String): String {
        return description.trim()
    }
}
