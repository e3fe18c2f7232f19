/*
 * Issue drafts view model built on VMBase; the package's extensions and handlers log through its
 * companion logger.
 */
package circlet.planning.issue.creation

import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class IssueDraftsVMImpl protected constructor(ctx: VMCtx) : VMBase(ctx), IssueDraftsVM {
    companion object {
        val logger: KLogger = KLoggers.logger("IssueDraftsVM")
    }

}
