/*
 * Class implementing Lifetimed, so callers reach its lifetime through the overridden getter. Its
 * one public member, reload, and its six private helpers are all suspend functions, so they must
 * be called from a coroutine.
 */
package circlet.teams

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.LifetimeSource

class LocationMapVM : Lifetimed {
    /**
     * Computed getter with no backing field, so it is evaluated again on each access.
     */
    override val lifetime: Lifetime get() = throw NullPointerException()


    suspend fun reload() {
        throw NullPointerException()
    }

    /**
     * Unlike the other helpers, this one is declared to return a LifetimeSource rather than Unit.
     */
    private suspend fun deleteLocationMap(): LifetimeSource {
        throw NullPointerException()
    }

    private suspend fun undoLocationMapDeletion() {
        throw NullPointerException()
    }

    private suspend fun alterLocationMap() {
        throw NullPointerException()
    }

    private suspend fun alterItemLocation() {
        throw NullPointerException()
    }

    private suspend fun undoMarkDeletion() {
        throw NullPointerException()
    }
    private suspend fun deleteMark() {
        throw NullPointerException()
    }
}
