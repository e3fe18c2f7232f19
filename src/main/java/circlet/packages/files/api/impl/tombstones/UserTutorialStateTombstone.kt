package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TutorialState
import circlet.client.api.UserTutorialState
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.CallContext

/**
 * Builds a placeholder UserTutorialState. The context is needed to resolve the profile reference.
 */
internal object UserTutorialStateTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The tutorial and state take the first declared enum constant. Reordering either enum
        // changes which value this tombstone carries.
        return UserTutorialState(
            id = id,
            temporaryId = "",
            archived = true,
            profile = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
            tutorial = Tutorial::class.java.enumConstants.first(),
            state = TutorialState::class.java.enumConstants.first(),
            updated = null,
            arenaId = arenaId
        )
    }
}
