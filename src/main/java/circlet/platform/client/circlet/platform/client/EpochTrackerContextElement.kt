/*
 * A coroutine context element keyed by its own companion object, so it is found as
 * context[EpochTrackerContextElement].
 */
package circlet.platform.client.circlet.platform.client

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class EpochTrackerContextElement protected constructor() : AbstractCoroutineContextElement(EpochTrackerContextElement) {
    companion object Key : CoroutineContext.Key<EpochTrackerContextElement>
}
