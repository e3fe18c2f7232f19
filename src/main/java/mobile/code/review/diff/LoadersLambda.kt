/*
 * Builds one content loader per file in the files provider's current list.
 */
package mobile.code.review.diff

import circlet.workspaces.Workspace
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.property.flatMap
import runtime.reactive.valueOrNull

internal class LoadersLambda<File>(
    private val vm: InlineCodeDiffItemsVM<File>,
    private val workspace: Workspace,
) : Function1<XTrackableLifetimedLoading, List<InlineDiffFileContentLoader<File>>> {
    override fun invoke(outerLoading: XTrackableLifetimedLoading): List<InlineDiffFileContentLoader<File>> {
        // A files list that is not yet loaded gives an empty list, and so no loaders.
        val items = outerLoading.readLoadedValue(vm.filesProvider.files).orEmpty()
        val loaders = items.map { item ->
            val fileDetails = vm.fileDetailsProvider(item)
            // Loaders are cached by fileId in loadersById, so each file gets its loader only once,
            // and later recomputations reuse it. Duplicate fileIds yield the same loader twice in
            // the result.
            vm.loadersById.getOrPut(fileDetails.fileId) {
                InlineDiffFileContentLoader(
                    lifetime = outerLoading.lifetime.makeAsyncNestedOrTerminated(),
                    workspace = workspace,
                    file = item,
                    fileDetails = fileDetails,
                    readingState = outerLoading.flatMap(vm.loadingReadingVM) { reading ->
                        reading.valueOrNull()?.isChangeRead(item) ?: immutable(false)
                    },
                    discussionRecords = vm.discussionRecords(item),
                    loadDiff = {
                        vm.filesLoader.loadInlineDiff(item)
                            ?: error("Unable to load diff for file ${fileDetails.fileId}")
                    },
                    loadDiscussionVMs = { diff -> vm.selectionsLoader(item, diff) },
                    selection = derived(vm, false) {
                        if (read(vm.searchVm.isVisible)) {
                            val result = read(vm.searchVm.searchResult)

                            if (result == null || result.fileId != fileDetails.fileId) {
                                null
                            } else {
                                result.textMatch?.let { match ->
                                    InlineCodeDiffFileSelection.ItemsLinesRange(match.line..match.line)
                                }
                            }
                        } else {
                            read(vm.fileSelections(item))
                        }
                    },
                )
            }
        }

        return loaders
    }
}
