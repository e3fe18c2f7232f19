/*
 * Deprecated mention attributes whose three Nothing? fields make null the only value any of them
 * can hold.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Left from the past versions")
data class RtTeamMentionAttrs(
    val id: Nothing? = null,

    val teamName: Nothing? = null,

    val href: Nothing? = null
) : RtMentionAttrs
