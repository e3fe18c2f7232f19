package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * Common part of block and inline message elements: the text they show, line by line.
 */
@ApiSerializable
interface MCMessageCommonDetails {
    fun lines(): Sequence<String> = emptySequence()

    fun textContent(): Sequence<String> = lines()
}
