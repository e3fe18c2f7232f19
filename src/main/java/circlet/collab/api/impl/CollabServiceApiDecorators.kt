/*
 * Declares a singleton ApiDecoratorCollection that adds nothing of its own.
 */
package circlet.collab.api.impl

import circlet.platform.client.ApiDecoratorCollection

object CollabServiceApiDecorators : ApiDecoratorCollection()
