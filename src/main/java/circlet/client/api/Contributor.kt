package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A contributor to a file, as listed in its metadata.
 */
@ApiSerializable
class Contributor(val profile: ContributorProfile)
