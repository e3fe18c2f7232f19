/*
 * Parses the createNewRepository reply with parseRepositoryInfo and passes the call context
 * through.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyCreateNewRepositoryResultCallback {
    suspend operator fun invoke(it: JsonElement, context: CallContext): Any? {
        return parseRepositoryInfo(it, context)
    }
}
