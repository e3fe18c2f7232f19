/*
 * Enumerates the overlay kinds that DiffCodeIssueVMImpl exposes through its type property.
 */
package circlet.code.review.discussions

enum class CodeLineOverlayType {
    Default,
    Suggestion,
    MDWidget,
    ShareCodeLine,
    ContextMenu
}
