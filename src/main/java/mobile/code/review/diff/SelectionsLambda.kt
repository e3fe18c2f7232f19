package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class SelectionsLambda(private val vm: InlineCodeDiffItemsVM<Any?>) : Function1<XTrackableLifetimed, Map<String, List<InlineCodeDiffItemSelection>>> {
    override fun invoke(p1: XTrackableLifetimed): Map<String, List<InlineCodeDiffItemSelection>> {
        // Empty map until loaders finish loading.
        val loaders = p1.read(vm.loaders).valueOrNull() ?: return emptyMap()

        // Keyed by fileId; if two loaders share an id, the later one's selections win.
        return loaders.associateBy(
            keySelector = { it.fileDetails.fileId },
            valueTransform = { loader ->
                p1.read(loader.selectionVMs)
            })
    }
}
