package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * Server-side form of an external tracker project; no field of it is read or written in this build.
 */
@ApiSerializable
class ExternalIssueTrackerProjectInternal
