package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails
import circlet.gotoEverything.providers.GotoContextPresentation

/**
 * Pairs a key with serializable item details; presentation goes only to the parent constructor.
 */
class GotoItemContextDetailsSerializable(
    private val key: String,
    presentation: GotoContextPresentation,
    private val details: GoToEverythingItemDetails
) : GotoItemContextDetails(presentation),
    GotoItemSerializableDetails<GoToEverythingItemDetails> {
    override fun getDetails(): GoToEverythingItemDetails = details

    override fun getKey(): String = key
}
