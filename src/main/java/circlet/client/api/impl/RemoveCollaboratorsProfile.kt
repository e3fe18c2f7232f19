/*
 * Runs removeCollaboratorsProfile through the proxy's decorator, passing null for both project and
 * profile.
 */
package circlet.client.api.impl

suspend fun ProjectsProxy.removeCollaboratorsProfile() {
    apiDecorator.decorate {
        RemoveCollaboratorsProfileResult(this, null, null)()
    }
}
