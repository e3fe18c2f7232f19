/*
 * Appends the fixed header that comes before the comma-separated locations in the suggested-member
 * section.
 */
package circlet.m2

import circlet.client.api.mc.MC_TEXT

internal object SuggestedMemberDetailsSectionHeader : Function1<MC_TEXT, Unit> {
    public override operator fun invoke(text: MC_TEXT) {
        text.append("You've mentioned members that cannot access this channel:")
    }
}
