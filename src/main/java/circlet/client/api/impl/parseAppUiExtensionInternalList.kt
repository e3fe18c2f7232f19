/*
 * Reads UI extensions as a list through parseRecordList under the class name
 * "AppUiExtensionInternal".
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseAppUiExtensionInternalList(json: JsonElement, context: CallContext): List<AppUiExtensionInternal> =
    parseRecordList<AppUiExtensionInternal>(json, context, "AppUiExtensionInternal")
