/*
 * Suspending ForbidLive function that ignores its receiver and returns loadExtRecord(null).
 */
package circlet.platform.client

import runtime.reactive.ForbidLive

class ExtRecordPropLoader : suspend ForbidLive.() -> Any? {
    override suspend fun invoke(live: ForbidLive): Any? {
        return loadExtRecord(null)
    }
}
