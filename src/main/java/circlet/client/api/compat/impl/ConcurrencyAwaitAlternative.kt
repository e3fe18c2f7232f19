/*
 * Runs the TestServices concurrencyAwaitAlternative call on this proxy, returning nothing.
 */
package circlet.client.api.compat.impl

@Suppress("UNUSED_PARAMETER")
suspend fun TestServicesProxy.concurrencyAwaitAlternative(){
    return ConcurrencyAwaitAlternativeResult(this).invoke()
}
