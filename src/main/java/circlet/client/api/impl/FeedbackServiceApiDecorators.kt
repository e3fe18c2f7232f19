/*
 * Shared decorator collection for FeedbackService, adding no decorators of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class FeedbackServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance = FeedbackServiceApiDecorators()
    }
}
