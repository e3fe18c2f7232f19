/*
 * Wraps an AbsenceIdentifier as a custom-field entity identifier, passed as a variable URL
 * parameter.
 */
package circlet.client.api.fields

import circlet.client.api.AbsenceIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam.Var
@ApiSerializable
class CFAbsenceIdentifier(val absence: AbsenceIdentifier) : CFEntityIdentifier()
