/*
 * Runs removeAdminTeam through the proxy's decorator, passing null for both team and project.
 */
package circlet.client.api.impl

suspend fun ProjectsProxy.removeAdminTeam() {
    apiDecorator.decorate {
        RemoveAdminTeamResult(this, null, null)()
    }
}
