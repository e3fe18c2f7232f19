package circlet.planning

import circlet.client.api.search.ChannelFilterValueDetails
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Represents filter values for issue details
 */
@ApiSerializable
@ApiFlagAnnotation
class IssueChannelFilterValueDetails(val filterValue: String): ChannelFilterValueDetails
