/*
 * Deprecated pair of href and title, both required, with no defaults.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Left from the past versions")
data class RtUnfurlAttrs(
    val href: String,
    val title: String
)
