package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * What a screen keeps showing while its data loads again or fails: the last loaded value, and
 * nothing before the first load.
 */
class LoadingValueTest {
    private val vm = object : Lifetimed {
        override val lifetime = LifetimeSource()
    }

    private fun Maybe<Int>.shown() = (this as? Maybe.Just)?.value

    @Test
    fun theLastLoadedValueOutlivesLaterLoadingAndFailure() {
        val data = PropertyImpl<LoadingValue<Int>>(LoadingValue.Loading)
        val last = vm.lastLoadedProperty(data)
        assertEquals(null, last.value.shown())
        data.value = LoadingValue.Loaded(1)
        assertEquals(1, last.value.shown())
        data.value = LoadingValue.Failure(IllegalStateException("offline"))
        data.value = LoadingValue.Loading
        assertEquals(1, last.value.shown())
        data.value = LoadingValue.Loaded(2)
        assertEquals(2, last.value.shown())
        assertEquals(3, vm.lastLoadedProperty(PropertyImpl<LoadingValue<Int>>(LoadingValue.Loaded(3))).value.shown())
    }
}
