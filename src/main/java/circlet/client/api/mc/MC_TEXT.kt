/*
 * A concrete MC_TEXT_BASE that defaults to empty content and null style and size.
 */
package circlet.client.api.mc

@MCMarkerLegacy
public class MC_TEXT(
    isMarkdown: Boolean,
    content: String = "",
    style: MessageStyle? = null,
    size: MessageTextSize? = null,
) : MC_TEXT_BASE(isMarkdown, content, style, size)
