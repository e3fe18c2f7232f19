/*
 * Keeps a code suggestion's snippet in step with a live line selection. create awaits the file
 * text and maps the selected lines to a range treated as zero-based line indexes. The init block
 * then watches that range pairwise: it builds snippetInfo from the whole file on the first value
 * and shifts the cut counts on later ones. snippetContent and hasChanges both derive from
 * snippetInfo.
 */
package circlet.code.review.discussions

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.pairwise

class CodeSuggestionVMImpl<TLine>(
    override val lifetime: Lifetime,
    override val commitId: String,
    override val path: String,
    val fileContent: String,
    override val selectedRange: Property<IntRange>
) : CodeSuggestionVM {
    companion object {
        suspend fun <TLine> create(lifetime: Lifetime, params: CodeSuggestionVMParams<TLine>, selectedLines: Property<LinkedHashSet<TLine>>): CodeSuggestionVMImpl<TLine> {
            val fileContent = params.fileContent.value.await()
            // A selection that getSelectionRange cannot map falls back to 0..0, so only the first
            // line is selected.
            val selectedRange = lifetime.derived(false) { params.getSelectionRange(selectedLines.live) ?: IntRange(0,0) }
            return CodeSuggestionVMImpl(
                lifetime,
                params.commitId,
                params.path,
                fileContent,
                selectedRange
            )
        }
    }

    private val isBusy = PropertyImpl(false)
    private val lines = fileContent.lines()

    val snippetInfo = PropertyImpl(CodeSuggestionSnippetInfo.EMPTY)

    override val snippetContent: Property<String> = derived(false) {
        snippetInfo.live.content
    }

    val hasChanges: Property<Boolean> = derived(false) {
        fileContent != snippetInfo.live.fullContent
    }

    init {
        forEach(selectedRange.pairwise()) { _, (oldRange, newRange) ->
            if (oldRange == null) {
                // On the first range, only lines first..last are kept. For 10 lines and range
                // 2..4, that cuts 2 lines at the start and 10-1-4=5 at the end.
                snippetInfo.value =
                    CodeSuggestionSnippetInfo(
                        lines.joinToString("\n"),
                        newRange.first,
                        lines.size - 1 - newRange.last,
                        null
                    )
            } else {
                // Later ranges keep the current full text rather than rebuilding it from the file,
                // and move the cuts by the range delta: going from 2..4 to 1..5 turns cuts 2 and 5
                // into 1 and 4.
                val old = snippetInfo.value
                snippetInfo.value =
                    CodeSuggestionSnippetInfo(
                        old.fullContent,
                        old.dropLinesStart - (oldRange.first - newRange.first),
                        old.dropLinesEnd + (oldRange.last - newRange.last),
                        CodeSuggestionSnippetUpdateSource.RANGE_CHANGE
                    )
            }
        }
    }
}
