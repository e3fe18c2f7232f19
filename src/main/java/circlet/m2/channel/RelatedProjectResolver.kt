/*
 * Finds the project ref tied to a channel's contact info. Project channel info is resolved
 * directly against the client arena. For a thread, the parent ref is resolved asynchronously, and
 * the parent's contact ext is checked for project info. Any other contact info, or a parent
 * without project info, gives null.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelProjectInfo
import circlet.client.api.M2ChannelRecord
import circlet.platform.client.resolveAsync
import libraries.coroutines.extra.Lifetimed

internal class RelatedProjectResolver(private val vm: M2ChannelVm) {
    suspend operator fun invoke(lt: Lifetimed, contactInfo: M2ChannelContactInfo): circlet.platform.api.Ref<circlet.client.api.PR_Project>? {
        val selfDiscussionProject =
            (contactInfo as? M2ChannelProjectInfo)?.resolveProject(vm.client.arena)
        // A project found here returns at once, so the thread's parent is never resolved.
        if (selfDiscussionProject != null) {
            return selfDiscussionProject
        }

        // For a thread, the project is taken from the parent channel
        return (contactInfo as? M2ChannelContactThread)?.parent?.resolveAsync(true)?.contact?.ext?.let {
            (it as? M2ChannelProjectInfo)?.resolveProject(vm.client.arena)
        }
    }
}
