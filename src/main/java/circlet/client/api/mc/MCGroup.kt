package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A group of elements shown in one row, such as a row of buttons.
 */
@ApiSerializable
data class MCGroup(val elements: List<MCElement>) : MCElementDetails {
    override fun textContent(): Sequence<String> = elements.asSequence().flatMap { it.textContent() }

    override fun toElement(): MCElement = MCElement("", this)
}
