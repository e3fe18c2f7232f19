/*
 * Calls testArenaReferences with a null arena and casts the untyped reply to TestArenaRefResult.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TestArenaRefResult

suspend fun TestServicesProxy.testArenaReferences(): TestArenaRefResult? {

val a = testServicesProxyTestArenaReferencesResult1(null)

return a as TestArenaRefResult?
    }
