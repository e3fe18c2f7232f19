/*
 * Drives FloatingUnreadIndicatorVm through two writable properties, the message list paired with
 * an optional read time and a reading flag, and checks that unreadCount and indicatorVisible
 * follow each change.
 */
package circlet.m2.channel

import circlet.client.api.CPrincipal
import circlet.platform.api.KDateTime
import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.reactive.Maybe
import runtime.reactive.PropertyImpl

/** The channel's unread count and the floating mark that shows it. */
class FloatingUnreadIndicatorVmTest {
    /**
     * The time argument is what gets compared with the read time; a pending message gets a
     * temporary id equal to its id.
     */
    private fun message(id: String, time: Long, pending: Boolean = false) = ChannelItemModel(
        id, "text", "ch", false, null, KDateTime(""), CPrincipal("ann", null), time,
        temporaryId = if (pending) id else null
    )

    @Test
    fun sentMessagesNewerThanTheReadTimeCountAndShowTheMarkWhileNotReading() {
        val list = M2MessageList(listOf(message("a", 100), message("b", 200), message("c", 300), message("d", 400, pending = true)))
        val state = PropertyImpl<Pair<M2MessageList, Maybe<Long>>>(list to Maybe.Just(150L))
        val reading = PropertyImpl(false)
        val vm = FloatingUnreadIndicatorVm(LifetimeSource(), state, reading)
        // At read time 150, b and c are newer and sent, while d is newer but pending, so the count
        // is 2.
        assertEquals(2, vm.unreadCount.value)
        assertTrue(vm.indicatorVisible().value)
        reading.value = true
        // The mark hides while reading even though unread messages remain.
        assertFalse(vm.indicatorVisible().value)
        reading.value = false
        state.value = list to Maybe.Just(300L)
        // At read time 300 no sent message is newer, since c at exactly 300 does not count.
        assertEquals(0, vm.unreadCount.value)
        assertFalse(vm.indicatorVisible().value)
        state.value = list to Maybe.None
        // With no read time the count is 0.
        assertEquals(0, vm.unreadCount.value)
    }
}
