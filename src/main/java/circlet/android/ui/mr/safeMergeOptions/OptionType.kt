/*
 * Lists five option kinds: delete branch, operations, message, commit message, issues.
 */
package circlet.android.ui.mr.safeMergeOptions

enum class OptionType {
    DELETE_BRANCH,
    OPERATIONS_LIST,
    MESSAGE,
    COMMIT_MESSAGE,
    ISSUE_LIST
}
