/*
 * No-argument function object whose invoke does nothing and returns Unit.
 */
package circlet.vm

class WithOptimisticUpdateLambda : Function0<Unit> {
public companion object {
    init {
        WithOptimisticUpdateLambda()
    }

}
public operator override fun invoke() = Unit
}
