/*
 * Nests CutResult, a value that pairs the cut text with a count of symbols left.
 */
package runtime.html.markdown.preview

class TextPreviewGenerator {

    data class CutResult(
        val text: String,
        val symbolsLeft: Int
    )

}
