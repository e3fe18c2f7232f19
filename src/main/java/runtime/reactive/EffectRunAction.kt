/*
 * Invoking the action resets its effect's state to NotTracked.
 */
package runtime.reactive

private class EffectRunAction(private val effect: Effect) : () -> Unit {

    override fun invoke() {
        effect.dependenciesState = DependenciesState.NotTracked
    }
}
