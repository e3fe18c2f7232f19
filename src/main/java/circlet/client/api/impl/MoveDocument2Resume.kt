/*
 * Reruns moveDocument2Call with every argument null, wrapped in the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

@Suppress("USELESS_CAST")
suspend fun DocumentsProxy.moveDocument2Resume(): Ref<*> = decorator.decorate { moveDocument2Call(null, null, null) }
