/*
 * Performs one HTTP call via httpExecute, passing a header action built from the owner and flag as
 * the request callback.
 */
package circlet.packages.npm.common.client

import circlet.packages.common.utils.httpExecute

internal class ManifestGetRequestAction(private val owner: NpmClientPackage?, private val useAcceptHeader: Boolean) {
    suspend fun run(): Any? = httpExecute(null, null, null, ManifestGetHeaderAction(owner, useAcceptHeader)::invoke)
}
