/*
 * Tells which part of a commit row a click hit. AUTOMATION_ICON can force a single selection in
 * CommitListItemVMImpl.
 */
package circlet.code.commitList

enum class CommitRowClickTarget {
    LINE,
    AUTOMATION_ICON
}
