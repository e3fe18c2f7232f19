/*
 * Lets channel content types expose an optional code discussion reference.
 */
package circlet.code.api

import circlet.platform.api.Ref

interface M2ChannelContentCodeDiscussionBase {
    val codeDiscussion: Ref<CodeDiscussionRecord>?
}
