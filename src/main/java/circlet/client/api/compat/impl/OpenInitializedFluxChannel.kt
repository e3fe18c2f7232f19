/*
 * Parses each pushed flux packet with a call context created from this proxy's connection.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext

internal suspend fun TestServicesProxy.openInitializedFluxChannel(packet: Packet) =
    packet.parse(connection.createCallContext())
