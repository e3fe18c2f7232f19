/*
 * Create and update parameters for a commit field, with the scope given by project key rather than
 * by reference.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class VcsCommitCFParametersInput(val vcsCFScope: VcsCFScopeInput) : CFCreateParameters, CFUpdateParameters {
}
