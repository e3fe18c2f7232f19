/*
 * Deprecated mention attributes with three fields typed Nothing?, so every field of an instance
 * can only hold null.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Left from the past versions")
data class RtProfileMentionAttrs(
    val id: Nothing? = null,

    val userName: Nothing? = null,

    val href: Nothing? = null
) : RtMentionAttrs
