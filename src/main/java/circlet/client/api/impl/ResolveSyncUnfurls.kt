/*
 * Sends the unfurl request through apiDecorator.decorate, which runs resolveSyncUnfurlsResult.
 */
package circlet.client.api.impl

public suspend fun M2Proxy.resolveSyncUnfurls(links: List<String>): List<UnfurlResult> {
    return apiDecorator.decorate { resolveSyncUnfurlsResult(links) }
}
