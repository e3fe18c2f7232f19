/*
 * Empty ApiDecoratorCollection for UserPresenceService; this declaration adds no decorators.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

object UserPresenceServiceApiDecorators : ApiDecoratorCollection()
