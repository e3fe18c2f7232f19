/*
 * Reruns moveFolder2Call with both arguments null, wrapped in the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

@Suppress("USELESS_CAST")
suspend fun DocumentsProxy.moveFolder2Resume(): Ref<*> = decorator.decorate { moveFolder2Call(null, null) }
