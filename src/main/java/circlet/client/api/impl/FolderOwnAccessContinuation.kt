package circlet.client.api.impl

import circlet.client.api.FolderAccess

internal class FolderOwnAccessContinuation(private val proxy: PersonalDocumentsProxy) {

    suspend operator fun invoke(): FolderAccess {
        // The builder is constructed with both arguments null but never invoked, so no
        // FolderAccess is ever returned.
        FolderOwnAccessResult(proxy, null, null)
        // the request is never sent; the call always fails here
        throw NullPointerException()
    }
}
