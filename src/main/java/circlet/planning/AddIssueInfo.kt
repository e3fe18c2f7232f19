package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * One issue of an Issues.addIssues call.
 */
@ApiSerializable
class AddIssueInfo
