/*
 * Sends bulkDeleteIssuesFromDifferentProjectsResult1 for the given issue strings inside
 * decorator.decorate.
 */
package circlet.planning.api.impl

public suspend fun IssuesProxy.bulkDeleteIssuesFromDifferentProjects(issues: List<String>) {
    decorator.decorate {
        bulkDeleteIssuesFromDifferentProjectsResult1(issues)
    }
}
