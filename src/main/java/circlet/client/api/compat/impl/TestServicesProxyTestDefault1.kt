/*
 * Calls testDefault with a null name and null data, then casts the reply to String.
 */
package circlet.client.api.compat.impl

suspend fun TestServicesProxy.testDefault(): String? {

val a = testServicesProxyTestDefaultResult1(null,null)

return a as String?
    }
