/*
 * Runs removeCollaboratorsTeam through the proxy's decorator, passing null for both team and
 * project.
 */
package circlet.client.api.impl

suspend fun ProjectsProxy.removeCollaboratorsTeam() {
    apiDecorator.decorate {
        RemoveCollaboratorsTeamResult(this, null, null)()
    }
}
