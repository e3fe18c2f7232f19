/*
 * Suspending initializer run in a coroutine scope, holding a meeting instance model and an
 * optional current profile reference.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import kotlinx.coroutines.CoroutineScope

internal class MeetingInstanceViewModelInit(
    val model: MeetingInstanceViewModel,
    val profileRef: Ref<TD_MemberProfile>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw NullPointerException()
}
