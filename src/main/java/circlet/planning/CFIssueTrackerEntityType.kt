/*
 * Wraps an IssueTrackerIdentifier as a CFEntityTypeIdentifier that can be serialized and used as a
 * variant of an HTTP URL parameter.
 */
package circlet.planning

import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiUrlParam.Var
class CFIssueTrackerEntityType(val issueTracker: IssueTrackerIdentifier) : CFEntityTypeIdentifier()
