package circlet.kb.api.impl

internal class UpdateDocumentAccessContinuation(private val proxy: ProjectDocumentsProxy) {
    private var label = 0

    /**
     * Resumes a suspended access update: label 0 runs the call, label 1 only rethrows a failure
     * from it.
     */
    suspend fun invokeSuspend(result: Result<Any?>) {
        when (label) {
            0 -> {
                // Rethrows a failure from the previous step before going on.
                result.getOrThrow()
                // Re-enters the call; its own arguments are not kept here.
                label = 1
                // The lambda gets null id, project and change and silent false, so the request
                // carries empty values.
                proxy.decorator.execute(UpdateDocumentAccessResultLambda(proxy, null, false, null, null))
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
