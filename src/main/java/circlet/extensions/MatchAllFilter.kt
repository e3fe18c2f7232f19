/*
 * Produces the area-wide entry for a filter list. It comes from the serializer whose name equals
 * the area key, or is a generic <All> entry when no serializer matches. The entry is kept only if
 * the matcher scores its title above zero.
 */
package circlet.extensions

import circlet.gotoEverything.FTSFilterPresentation
import runtime.batchSource.BatchQuery
import runtime.batchSource.stringQueryToInt

internal object MatchAllFilter : (String, BatchQuery<String>) -> List<FTSFilterPresentation> {
    override fun invoke(expectedAreaKey: String, query: BatchQuery<String>): List<FTSFilterPresentation> {
        // Only the first page offers the area's own "all" entry.
        if (query.stringQueryToInt() != 0) return emptyList()

        val serializer = filterSerializerEP.value.extensions.firstOrNull { it.name == expectedAreaKey }
        // A serializer whose presentation is null, such as author_filter, yields an empty list
        // here.
        val presentations = listOfNotNull(
            if (serializer == null) FTSFilterPresentation("all-items", "<All>", 1073741823) else serializer.presentation
        ).filter { query.matcher.score(it.title) > 0 }
        return presentations
    }
}
