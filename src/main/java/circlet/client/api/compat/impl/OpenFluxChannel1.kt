package circlet.client.api.compat.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext

suspend fun openFluxChannel1(`$proxy`: TestServicesProxy, p: Packet): Unit {
    // The call context is created and then dropped before the throw.
    createCallContext(`$proxy`.service)
    // the packet is never handled; this always fails
    throw NullPointerException()
}
