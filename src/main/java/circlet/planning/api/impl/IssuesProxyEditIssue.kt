/*
 * Calls the full editIssue overload with eight null arguments and false.
 */
package circlet.planning.api.impl

public suspend fun IssuesProxy.editIssue() = editIssue(
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    false
)
