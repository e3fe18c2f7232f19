/*
 * Deprecated holder that repeats RtLinkMark's fields: an href plus an optional title, mention and
 * details.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Only kept for backward-compat, moved to child nodes")
data class RtLinkAttrs(
    val href: String,
    val title: String?,
    val mention: String?,
    val details: RtLinkDetails?,
)
