/*
 * Personal arena that holds multiple IssueDraft records under the "iss-draft_" prefix.
 */
package circlet.planning

import circlet.platform.api.PersonalArena

object IssueDraftArena : PersonalArena<IssueDraft> {
    override val prefix = "iss-draft_"
    override val isSingle: Boolean = false
}
