/*
 * Pins down the reactive primitives. Properties and signals deliver only while the subscribing
 * lifetime lives, and filter and map chain before delivery. forEachLifetime ends each value's
 * lifetime when the next value arrives or the owner ends. Loading properties built on one thread
 * must finish while their sources complete on another thread.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeNested
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ReactiveTest {

    @Test
    fun propertyUpdatesReachSubscribersUntilTheirLifetimeEnds() {
        val property = PropertyImpl(1)
        val lifetime = LifetimeSource()
        val seen = mutableListOf<Int>()
        // forEach delivers the current value at once, which is why 1 leads the expected list.
        property.forEach(lifetime) { seen += it }
        property.value = 2
        // Of this equal set and the fire() below, only one adds the second 2 to the expected list.
        // The 3 set after terminate is not delivered.
        property.value = 2
        property.fire()
        lifetime.terminate()
        property.value = 3
        assertEquals(listOf(1, 2, 2), seen)
    }

    @Test
    fun signalFiresToEachLiveSubscriberAndThroughOperators() {
        val signal = Signal.create<Int>()
        val lifetime = LifetimeSource()
        val doubledEven = mutableListOf<Int>()
        val all = mutableListOf<Int>()
        signal.filter { it % 2 == 0 }.map { it * 2 }.forEach(lifetime) { doubledEven += it }
        // The nested lifetime is a child: terminating it stops only the "all" subscriber, while
        // ending the parent stops both.
        val nested = lifetime.makeNested()
        signal.forEach(nested) { all += it }
        signal.fire(1)
        signal.fire(2)
        nested.terminate()
        signal.fire(4)
        lifetime.terminate()
        signal.fire(6)
        // 1 fails the filter; 2 and 4 pass and double to 4 and 8; 6 is fired after the lifetime
        // has ended.
        assertEquals(listOf(4, 8), doubledEven)
        assertEquals(listOf(1, 2), all)
    }

    @Test
    fun eachValueGetsALifetimeThatEndsWithTheNext() {
        val signal = Signal.create<String>()
        val lifetime = LifetimeSource()
        val ended = mutableListOf<String>()
        signal.forEachLifetime(lifetime) { valueLifetime, value -> valueLifetime.add { ended += value } }
        signal.fire("a")
        signal.fire("b")
        // Firing "b" ends the lifetime given with "a"; the lifetime of the last value ends only
        // with the owner.
        assertEquals(listOf("a"), ended)
        lifetime.terminate()
        assertEquals(listOf("a", "b"), ended)
    }

    @Test
    fun loadsBuiltOnOneThreadAllLoadWhileTheirLoadersFinishOnAnother() {
        // A view model's loads are built on the UI thread while the loads they follow finish on the
        // background thread: a value loaded meanwhile must reach the loads that read it.
        val builder = Executors.newSingleThreadExecutor()
        try {
            // The race shows only now and then, so 2000 rounds are run and the rounds whose loads
            // never finish are counted.
            val stuck = (1..2000).count {
                val source = LifetimeSource()
                val owner = object : Lifetimed { override val lifetime = source }
                val loads = builder.submit<List<LifetimedLoadingPropertyImpl<Int>>> {
                    val first = owner.loadDefault { 1 }
                    // Each mapped load follows the previous one, forming the chain 1, 2, 3, and
                    // all three are built on the builder thread.
                    val second = mapLoadingWith(owner, first, CoroutineStart.DEFAULT) { _, value -> value + 1 }
                    listOf(first, second, mapLoadingWith(owner, second, CoroutineStart.DEFAULT) { _, value -> value + 1 })
                }.get(10, TimeUnit.SECONDS)
                val deadline = System.currentTimeMillis() + 2_000
                // Polls for up to two seconds per round until all three loads are Loaded.
                while (loads.any { it.value !is LoadingValue.Loaded } && System.currentTimeMillis() < deadline) Thread.sleep(1)
                // Ends this round's lifetime before its result is counted and the next round
                // starts.
                source.terminate()
                loads.any { it.value !is LoadingValue.Loaded }
            }
            assertEquals(0, stuck)
        } finally {
            builder.shutdown()
        }
    }
}
