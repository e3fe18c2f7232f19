/*
 * Carries an external issue identifier by value, rather than through a Ref, as serializable
 * InlineUnfurlDetails.
 */
package circlet.planning

import circlet.client.api.ExternalIssueId
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable @ApiFlagAnnotation
class UnfurlDetailsExternalIssueId(
    val id: ExternalIssueId
) : InlineUnfurlDetails
