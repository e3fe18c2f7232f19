/*
 * Declares an ApiDecoratorCollection subclass that adds nothing and exposes one shared instance.
 */
package circlet.collab.api.impl

import circlet.platform.client.ApiDecoratorCollection

class CollabTestServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance: CollabTestServiceApiDecorators = CollabTestServiceApiDecorators()
    }
}
