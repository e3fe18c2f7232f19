/*
 * Declares a lifetime that registers and removes Unit-returning actions and reports whether it has
 * terminated.
 */
package libraries.coroutines.extra

interface ILifetime<Fun : Function<Unit>> {
    val isTerminated: Boolean
    
    fun add(action: Fun)
    fun addIfActive(action: Fun)
    fun remove(action: Fun)
}
