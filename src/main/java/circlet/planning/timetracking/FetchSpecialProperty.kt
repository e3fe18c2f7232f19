/*
 * Delegates to fetchProperty on the given ref within a ForbidLive receiver, returning the untyped
 * result.
 */
package circlet.planning.timetracking

import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty
import runtime.reactive.ForbidLive

suspend fun ForbidLive.fetchSpecialProperty(ref: Ref<*>): Any? {
    return ref.fetchProperty()
}
