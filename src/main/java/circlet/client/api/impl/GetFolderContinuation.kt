package circlet.client.api.impl

import circlet.platform.api.Ref

internal class GetFolderContinuation(private val proxy: PersonalDocumentsProxy) {
    suspend operator fun invoke(): Ref<*> {
        // GetFolderResult is built with null arguments but never invoked, so no reference is
        // returned.
        GetFolderResult(proxy, null, null)
        // the request is never sent; the call always fails here
        throw NullPointerException()
    }
}
