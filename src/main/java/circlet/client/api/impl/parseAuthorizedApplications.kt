/*
 * Reads the authorized applications as a list through parseRecordList under the class name
 * "ApplicationAuthorizationInContext".
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseAuthorizedApplications(json: JsonElement, context: CallContext): List<ApplicationAuthorizationInContext> =
    parseRecordList<ApplicationAuthorizationInContext>(json, context, "ApplicationAuthorizationInContext")
