/*
 * Reads a list of references to auth modules through parseRefList under the class name
 * "ES_AuthModule".
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

suspend fun parseAuthModuleUsages(json: JsonElement, context: CallContext): List<Ref<ES_AuthModule>> =
    parseRefList<ES_AuthModule>(json, context, "ES_AuthModule")
