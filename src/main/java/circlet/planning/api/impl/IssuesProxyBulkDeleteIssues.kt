package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

/**
 * The request runs inside decorator.decorate rather than being sent directly.
 */
public suspend fun IssuesProxy.bulkDeleteIssues(project: ProjectIdentifier?, issues: List<String>) {
    decorator.decorate {
        bulkDeleteIssuesResult1(project, issues)
    }
}
