package circlet.planning.board.settings

import runtime.reactive.VMBase
import runtime.reactive.VMCtx

/**
 * The class is final and its constructor is protected, so only code inside the class can create
 * it. VMBase gets the context passed in.
 */
class BoardBacklogSettingsVM protected constructor(ctx: VMCtx) : VMBase(ctx), BoardSettingsVm
