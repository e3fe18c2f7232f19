package circlet.client.api.impl

suspend fun RepositoryServiceProxy.setRepositorySettings2() {
    decorator.decorate {
        // All three arguments are passed as null, so nothing caller-supplied goes into the
        // request.
        setRepositorySettings2Result(this, null, null, null)
    }
}
