package circlet.planning

import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * Represents modification of message m2 data in the context of [Issue] modification
 */
@ApiSerializable
interface IssueChangedM2Details : M2ItemContentDetails
