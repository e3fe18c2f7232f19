package circlet.code

import runtime.reactive.VMBase

/**
 * Constructor is protected, so only subclasses can create instances.
 */
class SelectContactMenuVM protected constructor() : VMBase(null)
