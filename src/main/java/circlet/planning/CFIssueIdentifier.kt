/*
 * Wraps an IssueIdentifier as a CFEntityIdentifier that can be serialized and used as a variant of
 * an HTTP URL parameter.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.fields.CFEntityIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiUrlParam.Var
class CFIssueIdentifier(val issue: IssueIdentifier) : CFEntityIdentifier()
