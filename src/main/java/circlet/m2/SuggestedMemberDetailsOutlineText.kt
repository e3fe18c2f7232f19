/*
 * Appends the fixed outline text marking the message as visible only to the reader.
 */
package circlet.m2

import circlet.client.api.mc.MC_TEXT

internal object SuggestedMemberDetailsOutlineText : Function1<MC_TEXT, Unit> {
    public override operator fun invoke(text: MC_TEXT) {
        text.append("Only visible to you")
    }
}
