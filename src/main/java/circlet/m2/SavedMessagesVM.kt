package circlet.m2

import androidx.profileinstaller.d_2
import circlet.client.api.M2
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * The logger is keyed to SavedMessagesVm.
 */
private val logger: KLogger = d_2.s(SavedMessagesVm::class.java, KLoggers)

// Runs the block through the BookmarksFiltering feature flag check.
suspend fun <T> SavedMessageEditorVm.checkFlag(block: suspend () -> T): T {
    // The block runs only through ifEnabled for BookmarksFiltering. Its result is returned as T.
    return workspace.featureFlags.ifEnabled(M2.Flags.BookmarksFiltering) { block() }
}
