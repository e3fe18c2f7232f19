package circlet.platform.api.services.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * Shared decorator set that every proxy made by createRefService uses.
 */
object RefServiceApiDecorators : ApiDecoratorCollection()
