/*
 * Checks LifetimeSource behaviour: the order and count of termination actions, nested and
 * intersected lifetimes, actions added after termination, union lifetimes, and
 * SequentialLifetimes, where each next lifetime ends the previous one.
 */
package libraries.coroutines.extra

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.reactive.SequentialLifetimes

class LifetimeTest {

    @Test
    fun terminationRunsActionsOnceAndEndsNestedLifetimes() {
        val parent = LifetimeSource()
        val nested = parent.makeNested()
        val log = mutableListOf<String>()
        // Registration order is nested (by makeNested), "first", then "before all" by addFirst.
        // The expected log shows that addFirst jumps ahead of the others while the rest run in the
        // order they were added.
        parent.add { log += "first" }
        parent.addFirst { log += "before all" }
        nested.add { log += "nested" }
        parent.terminate()
        // A second terminate runs nothing again, so each entry appears once.
        parent.terminate()
        assertTrue(nested.isTerminated)
        assertEquals(listOf("before all", "nested", "first"), log)
    }

    @Test
    fun terminatedLifetimeRejectsOrRunsLateActions() {
        val lifetime = LifetimeSource()
        lifetime.terminate()
        var ran = 0
        // On a terminated lifetime the action is refused, with false, and not run.
        assertFalse(lifetime.addIfNotTerminated { ran++ })
        lifetime.addOrCallImmediately { ran++ }
        assertEquals(1, ran)
        try {
            // add throws LifetimeTerminatedException without running the action, so ran stays 1.
            lifetime.add { ran++ }
            throw AssertionError("add after termination must throw")
        } catch (e: LifetimeTerminatedException) {
            assertEquals(1, ran)
        }
        assertTrue(Lifetime.Terminated.makeNestedOrTerminated().isTerminated)
        assertFalse(Lifetime.Eternal.makeNestedOrTerminated().isTerminated)
    }

    @Test
    fun endedNestedLifetimeLeavesItsParent() {
        val parent = LifetimeSource()
        val nested = parent.makeNested()
        var ranInNested = false
        // Terminating a nested lifetime runs its own actions but leaves its parent alive.
        nested.add { ranInNested = true }
        nested.terminate()
        assertTrue(ranInNested)
        assertFalse(parent.isTerminated)
        val other = LifetimeSource()
        // The intersection ends as soon as either side ends, without ending the other side.
        val both = parent.intersectLifetimes(other)
        other.terminate()
        assertTrue(both.isTerminated)
        assertFalse(parent.isTerminated)
    }

    @Test
    fun unionEndsWithItsLastLifetime() {
        val first = LifetimeSource()
        val second = LifetimeSource()
        // The union ends only once every lifetime in it has ended.
        val union = UnionLifetimeImpl(first)
        union.addToUnion(second)
        first.terminate()
        assertFalse(union.isTerminated)
        second.terminate()
        assertTrue(union.isTerminated)
    }

    @Test
    fun sequentialLifetimesEndThePreviousOne() {
        val parent = LifetimeSource()
        val lifetimes = SequentialLifetimes(parent)
        val first = lifetimes.next()
        // Each next() terminates the lifetime handed out before it.
        val second = lifetimes.next()
        assertTrue(first.isTerminated)
        assertFalse(second.isTerminated)
        // Ends the current lifetime without starting another.
        lifetimes.terminateCurrent()
        assertTrue(second.isTerminated)
        val third = lifetimes.next()
        // Terminating the parent also ends the current sequential lifetime.
        parent.terminate()
        assertTrue(third.isTerminated)
    }
}
