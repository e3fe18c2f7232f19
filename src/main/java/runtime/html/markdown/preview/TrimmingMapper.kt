/*
 * Maps a string to the same text without its leading and trailing whitespace.
 */
package runtime.html.markdown.preview

private object TrimmingMapper : (String) -> String {
    override fun invoke(text: String): String {
        return text.trim()
    }
}
