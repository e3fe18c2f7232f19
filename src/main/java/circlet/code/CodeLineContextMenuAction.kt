/*
 * Closed set of four singleton actions for a code line's context menu, so a when over them can be
 * exhaustive.
 */
package circlet.code

internal sealed class CodeLineContextMenuAction {
    object ShareCodeLine : CodeLineContextMenuAction()
    object ShowComments : CodeLineContextMenuAction()
    object LeaveComment : CodeLineContextMenuAction()
    object ToggleMarkdownWidget : CodeLineContextMenuAction()
}
