/*
 * A function object that adds the given text builder to the container's elements.
 */
package circlet.client.api.mc

private class MarkdownContainer_markdown2(private val container: MarkdownContainer) : (MC_TEXT_V2) -> Unit {
    override fun invoke(v: MC_TEXT_V2) {
        container.elements += v
    }
}
