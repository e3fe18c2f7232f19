/*
 * Acts as a predicate that accepts only strings containing a non-whitespace character.
 */
package runtime.html.markdown.preview

private object NonBlankFilter : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        return !text.isBlank()
    }
}
