/*
 * Declares an ApiDecoratorCollection subclass with no members of its own, plus one shared
 * instance.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class SupportServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        /**
         * The companion holds one instance that code can share instead of constructing new ones.
         */
        val instance = SupportServiceApiDecorators()
    }
}
