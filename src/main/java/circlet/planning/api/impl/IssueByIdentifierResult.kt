/*
 * Sends an issue identifier to the Issues issueByIdentifier call through the proxy's service and
 * parses the reply with issueByIdentifierParser, after first checking the EasyTimeTracking API
 * flag.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObjectWrapper

public suspend fun IssuesProxy.issueByIdentifierResult(identifier: IssueIdentifier?): Any? {
    requireApiFlag(Issues.Flags.EasyTimeTracking, service)
    val jsonObjectWrapper: JsonObjectWrapper = buildJsonObjectWrapper {
        objectField("issueId") {
            // A null identifier writes nothing inside the issueId object.
            identifier?.let {
                serializeIssueIdentifier(it, this, service.serializationRegistry)
            }
        }
    }
    return service.callNotNullDefaults("Issues", "issueByIdentifier", jsonObjectWrapper, true, { json, callContext -> issueByIdentifierParser(json, callContext) })
}
