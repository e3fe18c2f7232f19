/*
 * Predicate that matches a channel item only when its id equals the id of the captured model.
 */
package circlet.m2.channel

private class M2ChannelMessagesReadonlyVmJumpToDateMatcher(
    private val model: ChannelItemModel
) : (ChannelItemModel) -> Boolean {

    override fun invoke(item: ChannelItemModel): Boolean {
        val id = model.id
        return item.id == id
    }
}
