/*
 * Holds one shared, empty decorator collection for the boards API.
 */
package circlet.planning.api.impl

import circlet.platform.client.ApiDecoratorCollection

class BoardsApiDecorators : ApiDecoratorCollection() {
    companion object {
        @JvmField
        val instance = BoardsApiDecorators()
    }
}
