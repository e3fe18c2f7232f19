/*
 * Declares an ApiDecoratorCollection subclass with no members of its own, reached through one
 * shared instance.
 */
package circlet.collab.api.impl

import circlet.platform.client.ApiDecoratorCollection

class TextDocumentHistoryServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        /**
         * Created once with the companion object, so every caller gets the same collection.
         */
        val instance: TextDocumentHistoryServiceApiDecorators = TextDocumentHistoryServiceApiDecorators()
    }
}
