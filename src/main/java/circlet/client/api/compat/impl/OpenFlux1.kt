/*
 * Opens the proxy's flux with a null argument and returns the resulting channel.
 */
package circlet.client.api.compat.impl

import kotlinx.coroutines.channels.ReceiveChannel

suspend fun openFlux1(`$proxy`: TestServicesProxy): ReceiveChannel<*> = `$proxy`.openFlux(null)
