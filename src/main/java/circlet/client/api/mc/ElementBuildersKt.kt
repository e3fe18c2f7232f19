package circlet.client.api.mc

/**
 * Builds the element details of a container's builders, in order.
 */
internal fun collectElements(elements: List<MCBuilder<out MCElementDetails>>): List<MCElementDetails> =
    elements.map { it.build() }

internal fun List<MCBuilder<out MCElementDetails>>.buildElementDetails(): List<MCElementDetails> = collectElements(this)
