/*
 * Suspends to fetch and return the property behind a Ref through fetchProperty.
 */
package circlet.planning.issue.editing

import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty
import runtime.reactive.ForbidLive

suspend fun extRecordProperty(
    ref: Ref<*>,
    forbidLive: ForbidLive
): Any? {
    return ref.fetchProperty()
}
