/*
 * Calls testInterface with a null argument and casts the reply to Interface.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.Interface

suspend fun TestServicesProxy.testInterface(): Interface? {

val a = testServicesProxyTestInterfaceResult1(null)

return a as Interface?
    }
