package circlet.android.ui.codeblock

/**
 * Scrolls the code view of a [CodeBlockFragment] either to the selected line of a
 * [CodeBlockContract.ViewModel.Code] or to a [CodeBlockContract.FoundResult]
 */
class CodeBlockRunnable private constructor(
    private val id: Int,
    private val fragment: CodeBlockFragment,
    private val data: Any
) : Runnable {
    /**
     * Id 0 marks a Code model and 1 a FoundResult, and run casts data back according to that id.
     */
    constructor(model: CodeBlockContract.ViewModel, fragment: CodeBlockFragment) : this(0, fragment, model)

    constructor(fragment: CodeBlockFragment, result: CodeBlockContract.FoundResult) : this(1, fragment, result)

    override fun run() {
        when (id) {
            0 -> {
                val model = data as CodeBlockContract.ViewModel.Code
                model.selectedLine?.let {
                    // keep a few lines above the selected line in view
                    fragment.binding!!.codeViewer.scrollToRange(maxOf(it - 5, 0), 0..0)
                }
            }
            else -> {
                val result = data as CodeBlockContract.FoundResult
                fragment.binding!!.codeViewer.scrollToRange(result.line, result.range)
            }
        }
    }
}
