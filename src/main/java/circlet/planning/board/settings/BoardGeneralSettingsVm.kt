/*
 * A settings view model for a board, built on VMBase from a VMCtx and typed as BoardSettingsVm so
 * it can be handled alongside other board settings view models, with a logger companion and a
 * suspending save entry point.
 */
package circlet.planning.board.settings

import libraries.klogging.KLogging
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class BoardGeneralSettingsVm(ctx: VMCtx) : VMBase(ctx), BoardSettingsVm {
    companion object : KLogging()

    /**
     * The suppression silences the inspection for suspend functions with no suspension points; the
     * modifier still makes callers invoke saveChanges from a coroutine.
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun saveChanges() {
        throw NullPointerException()
    }
}
