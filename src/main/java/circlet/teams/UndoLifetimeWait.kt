package circlet.teams

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor

private class UndoLifetimeWait(private val manager: UndoLifetimeManager<Any>, private val source: LifetimeSource) {
    suspend fun run() {
        delayFor(30000)

        // Terminates the source after the delay unless it has already been terminated.
        if (!source.isNotTerminated) return
        source.terminate()
    }
}
