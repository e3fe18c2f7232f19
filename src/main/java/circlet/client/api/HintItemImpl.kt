/*
 * Immutable data implementation of HintItem that overrides each property with a constructor value.
 * Every field except inlineHint is nullable, so a missing group, text, link, media, sequence or
 * timing is held as null rather than a default.
 */
package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.hints.HintItem

data class HintItemImpl(
        override val group : String?,
        override val groupLabel : String?,
        override val inlineHint : Boolean,
        override val anchor : String?,
        override val name : String?,
        override val title : String?,
        override val text : String?,
        override val next : String?,
        override val link : Link?,
        override val image : Image?,
        override val video : Video?,
        override val sequence : String?,
        override val since : KDateTime?,
        override val delay : Int?
) : HintItem
