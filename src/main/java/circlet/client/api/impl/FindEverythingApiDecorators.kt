/*
 * Shared decorator collection for FindEverything, adding no decorators of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class FindEverythingApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance = FindEverythingApiDecorators()
    }
}
