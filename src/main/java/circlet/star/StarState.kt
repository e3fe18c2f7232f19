/*
 * Tracks whether one target is starred. Construction starts a coroutine that asks starVm for the
 * status, copies each observed value into starred, then sets loaded. Toggles before that are
 * ignored, and the later ones run one at a time.
 */
package circlet.star

import circlet.common.star.StarredItemKind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.asyncWithLifetime

import runtime.defaultDispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

class StarState(override val lifetime: Lifetime, private val starVm: StarVm, val target: String, val kind: StarredItemKind) :
    Lifetimed {

    val loaded = mutableProperty(false)
    val starred: MutableProperty<Boolean> = mutableProperty(false)
    private val toggleMutex = Mutex()

    init {
        // UNDISPATCHED runs the block on the caller's thread up to its first suspension, so
        // resolveStatus starts before the constructor returns.
        asyncWithLifetime(lifetime, defaultDispatcher, start = CoroutineStart.UNDISPATCHED) {
            val starredRecord = starVm.resolveStatus(target, kind)
            starredRecord.observe({
                starred.value = it.starred
            }, lifetime)
            loaded.value = true
        }
    }

    fun toggleStarred() {
        // Until loaded, starred still holds its default false, so a toggle would send an
        // unresolved value.
        if (!loaded.value) {
            return
        }

        asyncWithLifetime(lifetime, defaultDispatcher) {
            // The lock lets only one setStarred run at a time, and each reads starred.value inside
            // it.
            toggleMutex.withLock {
                starVm.setStarred(target, kind, !starred.value)
            }
        }
    }
}
