/*
 * A closed set of discussion events; only Created keeps its discussion as a property.
 */
package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref

sealed class DiscussionEvent {
    @Deprecated("")
    class Removed(channel: Ref<M2ChannelRecord>) : DiscussionEvent()
    class Created(val discussion: PropagatedCodeDiscussion) : DiscussionEvent()
}
