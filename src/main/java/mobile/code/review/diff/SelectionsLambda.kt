/*
 * Maps each loaded file's fileId to its discussion draft view models.
 */
package mobile.code.review.diff

import circlet.client.api.code.DiffLineNumber
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.FileDiscussionDraftVM
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class SelectionsLambda(private val vm: InlineCodeDiffItemsVM<Any?>) : Function1<XTrackableLifetimed, Map<String, List<FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>>>> {
    override fun invoke(trackable: XTrackableLifetimed): Map<String, List<FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>>> {
        // Until the loaders are loaded, the map is empty.
        val loaders = trackable.read(vm.loaders).valueOrNull() ?: return emptyMap()

        // If two loaders share a fileId, associateBy keeps the last one.
        return loaders.associateBy(
            keySelector = { it.fileDetails.fileId },
            valueTransform = { loader ->
                trackable.read(loader.selectionVMs).filterIsInstance<FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>>()
            })
    }
}
