/*
 * Calls checkSessionIdEquals on this proxy with no session or action identifier.
 */
package circlet.client.api.compat.impl

@Suppress("UNUSED_PARAMETER")
suspend fun TestServicesProxy.checkSessionIdEquals(): Boolean {
    return CheckSessionIdEqualsResult(this,
            null, null).invoke()
}
