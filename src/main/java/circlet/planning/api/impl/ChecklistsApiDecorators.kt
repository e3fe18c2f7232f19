package circlet.planning.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * Collection of API decorators for checklists service.
 */
object ChecklistsApiDecorators : ApiDecoratorCollection()
