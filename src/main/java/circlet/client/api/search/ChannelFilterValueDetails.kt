/*
 * An interface with no members, used as the type of ChannelFilterValue.channelDetails.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public interface ChannelFilterValueDetails {
}
