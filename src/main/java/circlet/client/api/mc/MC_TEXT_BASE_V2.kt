/*
 * Holds mutable text content that grows by appending strings with no separator.
 */
package circlet.client.api.mc

@MCMarker
public abstract class MC_TEXT_BASE_V2(
    public var content: String = "",
) {
    public fun append(s: String) {
        content += s
    }
}
