/*
 * Adapts parseListSharedWithMe to the suspend parser function type that service.call takes,
 * turning the reply JSON into a list of shared documents.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ListSharedWithMeParser : suspend (JsonElement, CallContext) -> List<DocumentSharedWithMe> {

    override suspend operator fun invoke(root: JsonElement, context: CallContext): List<DocumentSharedWithMe> =
        parseListSharedWithMe(root, context)

}
