/*
 * Rich-text validation yields either the shared Ok object or a Failure whose error list may be
 * null.
 */
package circlet.client.api.richText

sealed class RichTextValidationResult {
    object Ok : RichTextValidationResult()
    data class Failure(val errors: List<RichTextValidationError>?) : RichTextValidationResult()
}
