/*
 * Columns settings view model built on VMBase, with a KLogging companion object that supplies its
 * logger.
 */
package circlet.planning.board.settings

import libraries.klogging.KLogging
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class BoardColumnsSettingsVm protected constructor(ctx: VMCtx) : VMBase(ctx), BoardSettingsVm {
    companion object : KLogging()
}
