/*
 * Carries a Ref to an external issue as an API-serializable payload implementing
 * InlineUnfurlDetails.
 */
package circlet.planning

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable @ApiFlagAnnotation
class UnfurlDetailsExternalIssue(
    val issue: Ref<ExternalIssue>
) : InlineUnfurlDetails
