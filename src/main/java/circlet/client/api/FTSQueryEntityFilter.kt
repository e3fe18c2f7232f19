/*
 * Serializable FTS query filter marker, typed by the record kind T.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface FTSQueryEntityFilter<T : ARecord> : FTSQueryFilter
