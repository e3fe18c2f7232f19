/*
 * Sends an issue URL to the Issues issueByUrl call and parses the reply as an issue ref through
 * issueByUrlParser.
 */
package circlet.planning.api.impl

import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObjectWrapper

public suspend fun IssuesProxy.issueByUrlResult(uri: String, withDeleted: Boolean?): Any? {
    val jsonObjectWrapper: JsonObjectWrapper = buildJsonObjectWrapper {
        putString("issueUrl", uri)
        // A null withDeleted leaves the field out of the request entirely.
        if (withDeleted !== null) {
            putBoolean("withDeleted", withDeleted)
        }
    }
    return service.callWithParserDefaults("Issues", "issueByUrl", jsonObjectWrapper, { json, callContext -> json.issueByUrlParser(callContext) })
}
