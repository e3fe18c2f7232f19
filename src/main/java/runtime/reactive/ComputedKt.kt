/*
 * Builds computed expressions and routes dependency notifications to them. computedWithPrevious
 * wraps f so each evaluation also receives the previous result, which is held in a captured
 * variable. trackDependencies subscribes to every dependency under one LifetimeSource. Computed
 * dependencies report maybe-changed or verified-changed signals, other properties report any
 * emitted value as a change, and a confirmed change terminates the source.
 */
package runtime.reactive

import libraries.collections.MutableSetLike
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.createLoggerFromName { "runtime.reactive.Computed" }

fun <T> Lifetimed.computedWithPrevious(f: (dependencyScope: XTrackableLifetimed, currentValue: Maybe<T>) -> T): LifetimedComputedExpression<T> {
    // None until the first evaluation finishes; after that it holds the last result returned by f.
    var currentValue: Maybe<T> = Maybe.None
    return LifetimedComputedExpression({ dependencyScope ->
        f(dependencyScope, currentValue).also {
            currentValue = Maybe.Just(it)
        }
    }, lifetime)
}

internal fun trackDependencies(
    source: LifetimeSource, dependencies: MutableSetLike<Property<*>>,
    onMaybeChanged: (ComputedExpression<*>) -> Unit,
    onChanged: (Property<*>) -> Unit,
) {
    dependencies.forEach { dependency ->
        // label for debug messages; never assigned
        var name: String? = null

        when (dependency) {
            is ComputedExpression<*> ->
                dependency.observeSignal({
                    when (it) {
                        Computed.ChangeEvent.MaybeChanged -> {
                            name?.plus(": dependency(anonymous) maybe changed")
                            onMaybeChanged(dependency)
                        }
                        Computed.ChangeEvent.ChangeVerified -> {
                            name?.plus(": dependency(anonymous) change verified")
                            onChanged(dependency)
                            // Ends every subscription tied to this source after the first
                            // confirmed change; a maybe-changed signal leaves them running.
                            source.terminate()
                        }
                    }
                }, source)
            else ->
                dependency.source.forEach({
                    name?.plus(": dependency(anonymous) changed")
                    onChanged(dependency)
                    source.terminate()
                }, source)
        }
    }
}
