package circlet.planning.board.settings

import libraries.klogging.KLogging
import runtime.reactive.VMBase

/**
 * The constructor is protected, so only code inside the class can create it. The companion object
 * supplies the class logger.
 */
class BoardColumnsSettingsVm protected constructor() : VMBase(null), BoardSettingsVm {
    companion object : KLogging()
}
