package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * Pairs of elements laid out as a two-column table (name and value).
 */
@ApiSerializable
data class MCFields(val fields: List<Pair<MCElement?, MCElement?>>) : MCElementDetails {
    override fun textContent(): Sequence<String> =
        fields.asSequence().flatMap { it.first.textContent() + it.second.textContent() }

    override fun toElement(): MCElement = MCElement("", this)
}
