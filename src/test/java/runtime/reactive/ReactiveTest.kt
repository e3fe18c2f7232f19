package runtime.reactive

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactiveTest {

    @Test
    fun propertyUpdatesReachSubscribersUntilTheirLifetimeEnds() {
        val property = PropertyImpl(1)
        val lifetime = LifetimeSource()
        val seen = mutableListOf<Int>()
        property.forEach(lifetime) { seen += it }
        property.value = 2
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
        val nested = lifetime.makeNested()
        signal.forEach(nested) { all += it }
        signal.fire(1)
        signal.fire(2)
        nested.terminate()
        signal.fire(4)
        lifetime.terminate()
        signal.fire(6)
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
        assertEquals(listOf("a"), ended)
        lifetime.terminate()
        assertEquals(listOf("a", "b"), ended)
    }
}
