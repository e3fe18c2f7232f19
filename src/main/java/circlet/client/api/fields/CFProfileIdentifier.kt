/*
 * Wraps a ProfileIdentifier as a custom-field entity identifier, passed as a variable URL
 * parameter.
 */
package circlet.client.api.fields

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam.Var
@ApiSerializable
class CFProfileIdentifier(val profile: ProfileIdentifier) : CFEntityIdentifier()
