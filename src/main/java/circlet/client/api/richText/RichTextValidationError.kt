/*
 * Pairs a validation message with the path to a node; toString renders path [a, b] with message m
 * as "a/b: m", and an empty path as ": m".
 */
package circlet.client.api.richText

class RichTextValidationError(val message: String, val path: List<String>) {
    override fun toString(): String =
        path.joinToString(separator = "/") + ": " + message
}
