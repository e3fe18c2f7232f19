package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * One issue change of an Issues.updateIssues call.
 */
@ApiSerializable
class BatchUpdateInfo
