package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 *  Marker interface for board issue fields that can be used as input.
 */
@ApiSerializable
interface BoardIssueInputField
