/*
 * Calls bulkEditIssuesResult1 with every argument null, inside decorator.decorate.
 */
package circlet.planning.api.impl

public suspend fun IssuesProxy.bulkEditIssues() {
    decorator.decorate {
        bulkEditIssuesResult1(null, null, null, null, null, null, null, null, null, null)
    }
}
