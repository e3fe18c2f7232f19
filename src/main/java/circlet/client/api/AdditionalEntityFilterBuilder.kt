/*
 * Serializable FTSQueryFilterBuilder whose sole state is a raw query string.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class AdditionalEntityFilterBuilder(public val query: String) : FTSQueryFilterBuilder
