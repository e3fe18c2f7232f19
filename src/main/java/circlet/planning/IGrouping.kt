package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * The grouped issue list that the REST query Issues.listGroupedIssues returns: values of type V
 * grouped by keys of type K.
 */
@ApiSerializable
interface IGrouping<K, V>
