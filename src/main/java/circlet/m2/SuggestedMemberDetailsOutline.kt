/*
 * Fills a message outline with the text supplied by SuggestedMemberDetailsOutlineText.
 */
package circlet.m2

import circlet.client.api.mc.MC_OUTLINE

internal object SuggestedMemberDetailsOutline : Function1<MC_OUTLINE, Unit> {
    public override operator fun invoke(outline: MC_OUTLINE) {
        outline.text(init = SuggestedMemberDetailsOutlineText)
    }
}
