package circlet.client.api.impl

suspend fun ProjectsProxy.removeGuestProfile() {
    apiDecorator.execute {
        // Passes null for both identifiers, so neither one is serialized.
        RemoveGuestProfileResult(this, null, null)()
    }
}
