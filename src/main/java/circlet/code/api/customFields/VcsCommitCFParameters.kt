/*
 * Stored parameters of a commit field, holding the scope it is limited to.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitCFParameters(val vcsCFScope: VcsCFScope) : CFParameters
