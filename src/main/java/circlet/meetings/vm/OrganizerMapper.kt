/*
 * Derives the meeting organizer from an optional article by wrapping its author as a user
 * organizer.
 */
package circlet.meetings.vm

import circlet.client.api.ArticleRecord
import circlet.client.api.MeetingOrganizer
import libraries.coroutines.extra.Lifetimed

class OrganizerMapper : Function2<Lifetimed, ArticleRecord?, MeetingOrganizer.User?> {
    override fun invoke(lifetimed: Lifetimed, articleRecord: ArticleRecord?): MeetingOrganizer.User? {
        // A missing article gives no organizer.
        return articleRecord?.let { MeetingOrganizer.User(it.author) }
    }
}
