/*
 * Gives the queue each modification's readiness and order dependence, plus a signal that these
 * changed. Default marks all modifications ready and ordered and never signals.
 */
package circlet.platform.client.modifications

import runtime.reactive.NoopSource
import runtime.reactive.Source

class ModificationQueueFixture<in T>(
    val modificationState: (T) -> ModificationReadiness,
    val orderDependent: (T) -> Boolean,
    val stateChanged: Source<Unit>,
) {
    companion object {
        val Default: ModificationQueueFixture<Any> =
            ModificationQueueFixture<Any>({ ModificationReadiness.Ready }, { true }, NoopSource)

        val defaultFixture: ModificationQueueFixture<Any> get() = Default
    }
}
