/*
 * Sends the checkSessionIdEquals request through the proxy's service and turns the reply into a
 * Boolean with SessionIdEqualsParser.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService

import runtime.json.jsonObject

internal class CheckSessionIdEqualsResult(private val proxy: TestServicesProxy, private val sessionId: String?, private
        val actionId: String?) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        // sessionId is left out of the request when null, whereas actionId is always put, even
        // when null.
        return ApiService.callNotNullDefaults(proxy.service, "TestServices", "checkSessionIdEquals", jsonObject { sessionId?.let {
                put("sessionId", it) }
                put("actionId", actionId) }, true, SessionIdEqualsParser())
    }
}
