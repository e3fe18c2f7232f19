/*
 * Implements a function over a context extension point that returns without doing anything with
 * it.
 */
package circlet.platform.extensions

private class CreateContextEpLambda : Function1<ExtensionPointWithContext<Object, Object>, Unit> {
    public override fun invoke(it: ExtensionPointWithContext<Object, Object>): Unit {
        return
    }
}
