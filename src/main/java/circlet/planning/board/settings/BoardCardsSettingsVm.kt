package circlet.planning.board.settings

import runtime.reactive.VMBase

/**
 * The class is final and its constructor is protected, so only code inside the class can create
 * it. VMBase gets null.
 */
class BoardCardsSettingsVm protected constructor() : VMBase(null), BoardSettingsVm
