/*
 * Loads the article content behind a meeting for preview, fetching it when it is not already
 * available.
 */
package circlet.meetings.vm

import circlet.client.api.ArticleContentRecord
import circlet.client.api.MeetingRecord
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed

class PreviewRecordResolver {

    suspend operator fun invoke(lifetimed: Lifetimed, record: MeetingRecord): ArticleContentRecord? {
        // A meeting without an article returns null before any fetch is attempted.
        val extRef =
            record.article?.toExtRef(ArticleContentRecord::class) ?: return null

        return extRef.resolveOrFetch()
    }
}
