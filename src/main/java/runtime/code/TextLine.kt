package runtime.code

/**
 * One line of text in a code view.
 */
interface TextLine {
    val text: String
}
