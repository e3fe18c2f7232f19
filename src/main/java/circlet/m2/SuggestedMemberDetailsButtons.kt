/*
 * Adds a primary Invite button and a regular Do nothing button to a button group, each carrying a
 * SuggestedUserActionContext with its matching action.
 */
package circlet.m2

import circlet.client.api.mc.MC_BUTTON_GROUP
import circlet.client.api.mc.MessageButtonStyle
import circlet.m2.mc.SuggestedUserActionContext

internal object SuggestedMemberDetailsButtons : Function1<MC_BUTTON_GROUP, Unit> {
    public override operator fun invoke(group: MC_BUTTON_GROUP) {
        group.button("Invite", SuggestedUserActionContext(SuggestedUserActionContext.Action.INVITE), MessageButtonStyle.PRIMARY)
        group.button("Do nothing", SuggestedUserActionContext(SuggestedUserActionContext.Action.DO_NOTHING), MessageButtonStyle.REGULAR)
    }
}
