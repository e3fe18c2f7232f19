/*
 * Turns the initial or updated list of per-file counts from a flux source into discussion counters
 * keyed by file name.
 */
package circlet.code.review.changes

import circlet.code.api.FileWithCount
import circlet.platform.client.FluxSourceItem

internal class FileCountsToDiscussionCounters : (FluxSourceItem<List<FileWithCount>, List<FileWithCount>>) -> DiscussionCounters {
    override fun invoke(source: FluxSourceItem<List<FileWithCount>, List<FileWithCount>>) : DiscussionCounters {
        val list = when (source) {
            is FluxSourceItem.Init -> source.initial
            is FluxSourceItem.Update -> source.message
        }
        // Files with no name are keyed by the empty string, and when names repeat the last entry
        // wins.
        val countsMap = list.associateBy { it.name ?: "" }.mapValues { it.value.count }
        return DiscussionCounters(countsMap)
    }
}
