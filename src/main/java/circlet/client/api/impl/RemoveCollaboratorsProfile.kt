package circlet.client.api.impl

suspend fun ProjectsProxy.removeCollaboratorsProfile() {
    apiDecorator.execute {
        // Both identifiers are null, so no project or profile is serialized.
        RemoveCollaboratorsProfileResult(this, null, null)()
    }
}
