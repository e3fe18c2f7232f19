/*
 * Reads the header context's content through the tracker, so the result follows every change, and
 * yields it only while it is a code-review feed, otherwise null.
 */
package circlet.code

import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.m2.headers.new_.ChannelHeaderVMExtContext
import runtime.reactive.XTrackableLifetimed

internal class CodeReviewHeaderContentLambda(val context: ChannelHeaderVMExtContext) : (XTrackableLifetimed) -> M2ChannelContentCodeReviewFeed? {
    override fun invoke(p1: XTrackableLifetimed): M2ChannelContentCodeReviewFeed? {
        val content = p1.read(context.content)
        return content as? M2ChannelContentCodeReviewFeed
    }
}
