/*
 * Turns a getRepositoryFreeze response body into a Boolean through
 * JsonRequestWrapper.getBooleanValue.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoryFreezeResultElement {
    operator fun invoke(body: JsonElement, context: CallContext): Boolean {
        // The !! makes a body with no boolean value throw instead of returning null.
        return JsonRequestWrapper.getBooleanValue(body)!!
    }
}
