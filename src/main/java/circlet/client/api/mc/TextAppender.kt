/*
 * Callback appending each text element it receives to the container's elements in call order.
 */
package circlet.client.api.mc

internal class TextAppender(private val container: TextContainer) : (MC_TEXT_V2) -> Unit {
    override fun invoke(v: MC_TEXT_V2) {
        container.elements.add(v)
    }
}
