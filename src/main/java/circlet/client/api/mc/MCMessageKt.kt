/*
 * Gathers the buttons in a message by walking its element tree, and reads text from elements that
 * may be null.
 */
@file:JvmName("MCMessageKt")

package circlet.client.api.mc

fun MCMessage.collectMessageButtons(): List<MCButton> {
    val buttonsInContent = content.collectButtons()

    //do not search in outline v1

    val outlineV2 = outline as? MCOutlineV2
    // A legacy or absent outline yields no buttons here.
    val outlineButtons = outlineV2?.elements?.collectInlineButtons() ?: emptyList()

    // Outline buttons come before content buttons in the result.
    return outlineButtons + buttonsInContent
}

fun List<MCInlineElement>.collectInlineButtons(): List<MCButton> {
    return this.mapNotNull { it.details }.filterIsInstance<MCButton>()
}

fun List<MCElement>.collectButtons(): MutableList<MCButton> {
    val buttons = mutableListOf<MCButton>()

    forEach {
        // Recurses into container details; each field pair is flattened and its null sides are
        // dropped before the search.
        val b = when (val d = it.details) {
            is MCButton -> listOf(d)
            is MCParagraph -> d.elements.collectButtons()
            is MCGroup -> d.elements.collectButtons()
            is MCInlineGroup -> d.elements.collectInlineButtons()
            is MCFields -> d.fields.flatMap { listOf(it.first, it.second) }.filterNotNull().collectButtons()
            is MCSection -> d.elements.collectButtons()
            else -> emptyList()
        }
        buttons.addAll(b)
    }
    return buttons
}

/**
 * A null element, or an element with null details, yields an empty sequence.
 */
fun MCElement?.textContent(): Sequence<String> = this?.details?.textContent() ?: emptySequence()
