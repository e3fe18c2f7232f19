/*
 * Resolves a meeting's linked article reference to its ArticleRecord; the lifetime argument is not
 * used.
 */
package circlet.meetings.vm

import circlet.client.api.ArticleRecord
import circlet.client.api.MeetingRecord
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed

class ArticleRecordResolver : Function2<Lifetimed, MeetingRecord, ArticleRecord?> {
    override fun invoke(p1: Lifetimed, p2: MeetingRecord): ArticleRecord? {
        // A meeting with no article reference yields null, and resolution is not attempted.
        return p2.article?.resolveOrThrow()
    }
}
