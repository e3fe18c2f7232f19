/*
 * Gets a publish manifest first, then hands exec a PUT request action and an error-checking
 * response action.
 */
package circlet.packages.npm.common.client

import runtime.utils.exec

internal class PutBlobContinuation(private val owner: NpmClientPackage) {
    suspend fun put(): Any? {
        val manifest = getPublishManifest()
        return exec(null, null, 1, PutBlobRequestAction(owner, manifest)::invoke, PutBlobResponseAction(owner)::invoke)
    }
}
