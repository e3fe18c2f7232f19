/*
 * Turns a testRemoteConnection JSON reply into its result by passing the element and call context
 * to testRemoteConnectionResultParser.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class RepositoryServiceProxyTestRemoteConnectionElement {
    suspend operator fun invoke(
        element: JsonElement,
        callContext: CallContext
    ): Any? {
        return testRemoteConnectionResultParser(element, callContext)
    }
}
