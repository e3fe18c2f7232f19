package circlet.planning.board.settings

import libraries.klogging.KLogging
import runtime.reactive.VMBase

class BoardGeneralSettingsVm : VMBase(null), BoardSettingsVm {
    companion object : KLogging()

    /**
     * The body makes no suspending call, so this annotation silences the redundant-suspend warning
     * while the signature stays suspend.
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun saveChanges() {
        throw NullPointerException()
    }
}
