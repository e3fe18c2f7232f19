/*
 * Deprecated image attribute holder that repeats RtImage's src, title and alt fields.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Only kept for backward-compat, moved to child nodes")
data class RtImageAttrs(
    val src: String,
    val title: String?,
    val alt: String?
)
