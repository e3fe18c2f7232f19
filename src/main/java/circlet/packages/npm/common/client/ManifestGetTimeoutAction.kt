/*
 * Limits one manifest request to 15 seconds; a slower request fails with
 * TimeoutCancellationException.
 */
package circlet.packages.npm.common.client

import kotlinx.coroutines.withTimeout

internal class ManifestGetTimeoutAction(private val owner: NpmClientPackage?, private val useAcceptHeader: Boolean) {
    suspend fun run(): Any? = withTimeout(15000L) {
        ManifestGetRequestAction(owner, useAcceptHeader).run()
    }
}
