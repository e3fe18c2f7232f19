/*
 * Shared decorator collection for FeatureFlags, adding no decorators of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class FeatureFlagsApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance = FeatureFlagsApiDecorators()
    }
}
