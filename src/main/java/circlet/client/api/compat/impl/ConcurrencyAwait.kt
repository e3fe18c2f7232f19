/*
 * Runs the TestServices concurrencyAwait call on this proxy and returns nothing.
 */
package circlet.client.api.compat.impl

@Suppress("UNUSED_PARAMETER")
suspend fun TestServicesProxy.concurrencyAwait(){
    return ConcurrencyAwaitResult(this).invoke()
}
