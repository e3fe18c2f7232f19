package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails

/**
 * Details that carry a key and a payload of type T.
 */
interface GotoItemSerializableDetails<T : GoToEverythingItemDetails> : GotoItemDetails {
    fun getKey(): String
    fun getDetails(): T
}
