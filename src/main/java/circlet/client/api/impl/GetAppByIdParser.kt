/*
 * Parses a reply element as a reference to an ES_App entity, passing the type name "ES_App" to
 * parseRef.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun getAppByIdParser(element: JsonElement, context: CallContext): Any? {
                return parseRef<ES_App>(element, context, "ES_App")
            }
