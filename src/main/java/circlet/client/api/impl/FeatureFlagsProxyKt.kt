/*
 * Exposes an ApiService as FeatureFlags through a proxy with shared decorators.
 */
package circlet.client.api.impl

import circlet.client.api.FeatureFlags
import circlet.platform.client.ApiService

fun ApiService.toFeatureFlags(): FeatureFlags = FeatureFlagsProxy(this, FeatureFlagsApiDecorators.instance)
