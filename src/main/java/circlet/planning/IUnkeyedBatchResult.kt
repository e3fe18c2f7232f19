package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * The result of a batch call whose items carry no keys, as Issues.addIssues returns it.
 */
@ApiSerializable
interface IUnkeyedBatchResult
