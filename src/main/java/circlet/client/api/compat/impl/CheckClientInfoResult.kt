/*
 * Wraps the TestServices checkClientInfo call as a suspending no-argument function that sends an
 * empty JSON object and parses the reply with ClientInfoParser into a nullable ClientInfo.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.ClientInfo
import circlet.platform.client.ApiService

import runtime.json.jsonObject

private class CheckClientInfoResult(private val proxy: TestServicesProxy) : suspend () -> ClientInfo? {
    override suspend fun invoke(): ClientInfo? {
        return ApiService.callWithParserDefaults(proxy.service, "TestServices", "checkClientInfo", jsonObject {  }, ClientInfoParser())
    }
}
