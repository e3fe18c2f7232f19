/*
 * Result of creating an external issue project: success, or a duplicate name or issue prefix.
 */
package circlet.planning

enum class CreateExternalIssueProjectResult {
    SUCCESS,

    DUPLICATE_NAME,

    DUPLICATE_ISSUE_PREFIX
}
