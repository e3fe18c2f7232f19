/*
 * Exposes a list of text lines; DiffLinesProvider narrows the element type to DiffLine.
 */
package runtime.code

interface TextLinesProvider {
    val lines: List<TextLine>
}
