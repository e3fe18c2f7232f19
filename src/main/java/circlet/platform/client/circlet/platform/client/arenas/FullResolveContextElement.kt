/*
 * Marks a coroutine context with an element that code can find through its companion Key.
 */
package circlet.platform.client.circlet.platform.client.arenas

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class FullResolveContextElement : AbstractCoroutineContextElement(FullResolveContextElement) {
    companion object Key : CoroutineContext.Key<FullResolveContextElement>
}
