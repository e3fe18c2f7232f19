/*
 * Turns the canCreateRepository reply into its result by reading the JSON element as a boolean;
 * the call context is unused.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyCanCreateRepositoryResultCallback {
    suspend operator fun invoke(it: JsonElement, @Suppress("UNUSED_PARAMETER") context: CallContext): Any? {
        return JsonRequestWrapper.getBooleanValue(it)
    }
}
