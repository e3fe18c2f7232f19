/*
 * Reads unfurl content as a list of ApplicationUnfurl through parseRecordList, using the type name
 * "ApplicationUnfurl".
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurl
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseUnfurlsContent(json: JsonElement, context: CallContext): List<ApplicationUnfurl> =
    parseRecordList<ApplicationUnfurl>(json, context, "ApplicationUnfurl")
