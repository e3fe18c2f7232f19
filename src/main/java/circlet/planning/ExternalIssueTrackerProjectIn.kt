package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * Input form of an external tracker project, as ExternalIssuesProxy.connectExternalIssueTrackerProjects sends it; no field of it is read or written in this build.
 */
@ApiSerializable
class ExternalIssueTrackerProjectIn
