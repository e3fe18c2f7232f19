package circlet.android.domain.workspace

import libraries.coroutines.extra.Lifetime

/**
 * Runs a named suspend block that receives its own Lifetime.
 */
interface WorkspacesDaemon {
    fun launch(name: String, block: suspend (lt: Lifetime) -> Unit)
}
