/*
 * Turns a JSON object reply into RepoAdminFeatures and keeps only the canDelete value, as a
 * CanDeleteRepository constant.
 */
package circlet.client.api.impl

import circlet.client.api.CanDeleteRepository
import circlet.client.api.RepoAdminFeatures
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.getElement

internal class RepositoryAdminFeaturesElementParser : suspend (JsonElement, CallContext) -> RepoAdminFeatures {
    override suspend fun invoke(element: JsonElement, context: CallContext): RepoAdminFeatures {
        // An element that is not an object fails this cast with ClassCastException.
        val obj = element as JsonObject
        // These flags must be present and boolean, but their values are not kept
        asBoolean(getElement("hasHookServer", obj)!! as JsonValue)
        asBoolean(getElement("canGc", obj)!! as JsonValue)
        // A missing canDelete fails the !! check, and text that names no CanDeleteRepository
        // constant makes valueOf throw IllegalArgumentException.
        return RepoAdminFeatures(
            CanDeleteRepository.valueOf(
                asText2(
                    getElement(
                        "canDelete",
                        obj
                    )!! as JsonValue
                )
            )
        )
    }
}
