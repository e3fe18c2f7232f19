package circlet.permissions.rightsList

import runtime.reactive.VMBase
import runtime.reactive.awaitLoaded

/**
 * The constructor is protected, so only subclasses can create an instance; VMBase gets null as its
 * argument.
 */
open class RightsListVm protected constructor() : VMBase(null) {

    // Loads the current rights, converts each one and then stores the result
    private suspend fun save() {
        // The explicit element type fixes what awaitLoaded returns here.
        val permissions: List<RightWithStateVm> = awaitLoaded()
        permissions.map { p -> TODO() }
        TODO()
    }
}
