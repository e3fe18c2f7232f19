/*
 * Holds an immutable snapshot of a channel's loaded messages, with paging flags, readiness flags
 * and time bounds. The constructor always sorts the given items with valuesMapper. copy rebuilds
 * through the constructor, so every copy is sorted again.
 */
package circlet.m2.channel

import circlet.platform.api.KDateTime

class M2MessageList(
    values: Collection<ChannelItemModel> = emptyList<ChannelItemModel>(),
    val hasNext: Boolean = true, // todo: change to false?
    val hasPrev: Boolean = true,
    val ready: Boolean = false,
    val hmId: String? = null,
    val serverReady: Boolean = false,
    val model: ChannelItemModel? = null,
    val firstTime: KDateTime? = null,
    val lastTime: KDateTime? = null,
) {
    /**
     * The list is sorted on each construction, so callers may pass items in any order.
     */
    val values: List<ChannelItemModel> = values.sortedWith(valuesMapper)

    // lastTime comes before firstTime here, unlike in the constructor
    fun copy(
        values: Collection<ChannelItemModel> = this.values,
        hasNext: Boolean = this.hasNext,
        hasPrev: Boolean = this.hasPrev,
        ready: Boolean = this.ready,
        hmId: String? = this.hmId,
        serverReady: Boolean = this.serverReady,
        model: ChannelItemModel? = this.model,
        lastTime: KDateTime? = this.lastTime,
        firstTime: KDateTime? = this.firstTime,
    ): M2MessageList {
        // firstTime goes before lastTime here to match the constructor's order, even though copy
        // declares them the other way round.
        return M2MessageList(values, hasNext, hasPrev, ready, hmId, serverReady, model, firstTime, lastTime)
    }

    companion object {
        /**
         * The shared empty list has hasNext and hasPrev set to true and ready set to false.
         */
        val empty = M2MessageList()
    }
    override fun toString(): String {
        // model, firstTime and lastTime are left out, and values shows only its size.
        return "serverReady=$serverReady, values=${values.size}, hasNext=$hasNext, hasPrev=$hasPrev, ready=$ready, hmId=$hmId"
    }
}
