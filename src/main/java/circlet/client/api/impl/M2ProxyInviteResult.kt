/*
 * Sends an M2 "invite" call with the channel as a plain string and the members as a string array
 * in list order.
 */
package circlet.client.api.impl

suspend fun M2ProxyInviteResult(proxy: M2Proxy, channel: String, members: List<String>) = proxy.apiService.call("M2", "invite", true, true) {
    it.addString("channel", channel)
    it.addArray("members") {
        members.forEach { value ->
            it.addString(value)
        }
    }
}
