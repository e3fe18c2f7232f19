/*
 * A predicate that matches a channel item only when its itemId equals the captured target's
 * itemId; no other field is compared.
 */
package circlet.m2.channel

private class JumpToDateMatchLambda(private val target: ChannelItemModel) : (ChannelItemModel) -> Boolean {
    override fun invoke(model: ChannelItemModel): Boolean =
        model.itemId == target.itemId

}
