/*
 * Deletes merged branches through the decorator, with null repository and project.
 */
package circlet.client.api.impl

suspend fun CodeViewServiceProxy.deleteMergedBranches() {
    decorator.decorate { this.deleteMergedBranchesResult(null, null) }
}
