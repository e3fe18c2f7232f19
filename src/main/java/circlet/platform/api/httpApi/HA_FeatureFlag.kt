package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * A feature flag that parts of the HTTP API model depend on.
 */
@ApiSerializable
class HA_FeatureFlag(val name: String, val description: String?)
