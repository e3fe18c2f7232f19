/*
 * Adapts suggestion parameters to diff views, taking the commit from the diff's right side and
 * reading selections only from new-side lines.
 */
package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber
import circlet.code.api.DiffContext
import kotlinx.coroutines.Deferred

class CodeSuggestionVMParamsImpl(
    override val fileContent: Lazy<Deferred<String>>,
    override val path: String,
    diffContext: DiffContext
) : CodeSuggestionVMParams<DiffLineNumber> {
    override val commitId: String = diffContext.right.revision

    override fun isValidSelection(selectedLines: LinkedHashSet<DiffLineNumber>): Boolean =
        getSelectionRange(selectedLines) != null

    override fun getSelectionRange(selectedLines: LinkedHashSet<DiffLineNumber>): IntRange? {
        // Only NEW lines count, and the bounds follow insertion order, spanning any gaps: OLD 3,
        // NEW 4, NEW 7 yields 4..7. A set with no NEW lines yields null, which makes
        // isValidSelection false.
        var selectedFileLines = selectedLines.filter { it.type == DiffLineNumber.Side.NEW }
        val first = selectedFileLines.firstOrNull() ?: return null
        val last = selectedFileLines.last()
        return IntRange(first.number, last.number)
    }
}
