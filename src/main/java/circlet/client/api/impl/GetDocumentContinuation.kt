package circlet.client.api.impl

import circlet.platform.api.Ref

internal class GetDocumentContinuation(private val proxy: PersonalDocumentsProxy) {
    suspend operator fun invoke(): Ref<*> {
        // The result object is created but never invoked, so no reference is returned.
        GetDocumentResult(proxy, null, null)
        // the request is never sent; the call always fails here
        throw NullPointerException()
    }
}
