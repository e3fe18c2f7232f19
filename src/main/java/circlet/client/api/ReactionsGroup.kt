package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Groups a set of reactions for the reaction Api calls.
 */
@ApiSerializable
interface ReactionsGroup
