/*
 * Contract for any object that exposes its whole contents as one text string.
 */
package mobile.code.review.diff

interface FileTextLinesContainer {
    val text: String
}
