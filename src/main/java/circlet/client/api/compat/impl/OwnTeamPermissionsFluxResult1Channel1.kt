/*
 * Holds a packet field that the suspending step reads back as a Packet, then builds a call context
 * from the proxy's caller.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext

internal class OwnTeamPermissionsFluxResult1Channel1(
    private val proxy: PermissionLegacyCompatProxy,
) {
    var packet: Any? = null

    suspend fun invokeSuspend(o: Any?): Any? {
        val packet0: Packet = packet as Packet
        createCallContext(proxy.caller)
        throw NullPointerException()
    }
}
