/*
 * Context details that also expose a key and a serializable details payload, as
 * GotoItemSerializableDetails requires.
 */
package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails
import circlet.gotoEverything.providers.GotoContextPresentation

class GotoItemContextDetailsSerializable(
    override val key: String,
    presentation: GotoContextPresentation,
    override val details: GoToEverythingItemDetails
) : GotoItemContextDetails(presentation),
    GotoItemSerializableDetails {

}
