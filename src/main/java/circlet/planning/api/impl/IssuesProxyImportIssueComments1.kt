/*
 * Sends the comment-import call through the decorator with all three arguments null.
 */
package circlet.planning.api.impl

internal suspend fun IssuesProxy.importIssueComments(): List<*> {
    return decorator.execute {
        importIssueCommentsResult(this, null, null, null)
    }
}
