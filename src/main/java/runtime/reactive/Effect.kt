/*
 * Runs body again whenever something it read changes, each run inside a fresh lifetime nested
 * under the given one. execute runs body under CellTracker, collects what it read and subscribes
 * with two callbacks that move dependenciesState from UpToDate to PossiblyStale or Stale. The
 * first move away from UpToDate schedules this effect with TransactionalReactionsScheduler.
 * reexecuteIfNeeded then either runs execute again or returns the state to UpToDate.
 */
package runtime.reactive

import libraries.collections.Collections
import libraries.collections.MutableSetLike
import libraries.collections.WrapNormalSet
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

class Effect(
    val body: XTrackableLifetimed.() -> Unit,
    parentLifetime: Lifetime
) {

    val lifetime: Lifetime = parentLifetime
    /**
     * Lifetime of the latest run of body; null until execute first runs.
     */
    var lifetimeSource: LifetimeSource? = null
    var dependenciesState: DependenciesState = DependenciesState.NotTracked

    fun execute() {
        if (lifetime.isTerminated) {
            return
        }

        // Ends the previous run's lifetime before body runs again; the check lifetime behind the
        // previous subscription was nested under it.
        lifetimeSource?.terminate()
        val newDependencies = Collections.newSet<Property<*>>()
        val newLifetimeSource = lifetime.makeAsyncNestedOrTerminated().also {
            lifetimeSource = it
        }

        CellTracker.trackDependencies(
            {
                try {
                    XTrackableLifetimedImpl(newLifetimeSource).run(body)
                } catch (e: Throwable) {
                    // Failures are logged, not rethrown, so properties read before the throw are
                    // still subscribed below.
                    reactionsLogger.error(e)
                }
            },
            newDependencies::add
        )

        // execution has been terminated
        if (newLifetimeSource.isTerminated) {
            // A terminated run subscribes to nothing, and reexecuteIfNeeded does not run body
            // again from NotTracked.
            dependenciesState = DependenciesState.NotTracked
            return
        }

        val checkLifetimeSource = newLifetimeSource.makeAsyncNestedOrTerminated()
        dependenciesState = DependenciesState.Tracked.UpToDate

        trackDependencies(
            checkLifetimeSource,
            newDependencies,
            onMaybeChanged = {
                when (dependenciesState) {
                    // Only the move out of UpToDate schedules, so several notifications before the
                    // recheck cause one scheduling.
                    DependenciesState.Tracked.UpToDate -> {
                        val possiblyStale = DependenciesState.Tracked.PossiblyStale()
                        possiblyStale.dependenciesMightHaveChanged.add(it)
                        dependenciesState = possiblyStale

                        TransactionalReactionsScheduler.schedule(this@Effect)
                    }

                    is DependenciesState.Tracked.PossiblyStale -> {
                        (dependenciesState as DependenciesState.Tracked.PossiblyStale).dependenciesMightHaveChanged.add(it)
                    }

                    is DependenciesState.NotTracked -> {}
                    // Stale already forces a rerun, so an extra candidate adds nothing.
                    DependenciesState.Tracked.Stale -> {}
                }
            },
            onChanged = {
                val previousState = dependenciesState
                dependenciesState = DependenciesState.Tracked.Stale

                if (previousState == DependenciesState.Tracked.UpToDate) {
                    // From PossiblyStale the effect is already scheduled, so only UpToDate
                    // schedules here; the state still becomes Stale.
                    TransactionalReactionsScheduler.schedule(this@Effect)
                }
            }
        )
    }

    fun reexecuteIfNeeded() {
        if (lifetime.isTerminated) {
            return
        }

        val currentState = dependenciesState

        // For example, PossiblyStale holding A and B where only B now differs: A is removed and
        // passes, then B is removed and differs, so execute runs.
        val (reexecute, stateForLog) = when (currentState) {
            DependenciesState.Tracked.UpToDate -> false to null
            is DependenciesState.Tracked.PossiblyStale -> {
                var iterationContinue = false
                var changedComputedDependency: ComputedExpression<*>? = null
                // The loop walks a copy because reading a dependency may add to or remove from the
                // live set.
                var dependencies: WrapNormalSet<ComputedExpression<*>>? = currentState.dependenciesMightHaveChanged.copy()
                while (!iterationContinue && dependencies?.isEmpty() == false && !lifetime.isTerminated) {
                    iterationContinue = dependencies.any { dependency ->
                        currentState.dependenciesMightHaveChanged.remove(dependency)
                        // Reading the current state may recompute the dependency and add more
                        // expressions to the state or mark it Stale. The checks after the loop
                        // body handle both cases. An unequal state means a real change.
                        if (dependency.state != dependency.currentState()) {
                            changedComputedDependency = dependency
                            true
                        } else {
                            false
                        }
                    }

                    if (!iterationContinue) {
                        when (val state = dependenciesState) {
                            // A dependency read inside the loop fired onChanged, so body must run
                            // again.
                            DependenciesState.Tracked.Stale -> {
                                iterationContinue = true
                            }

                            is DependenciesState.Tracked.PossiblyStale -> {
                                // some dependencies are added during recursive re-execution of another dependencies
                                dependencies = state.dependenciesMightHaveChanged.copy()
                            }

                            else ->
                                dependencies = null
                        }
                    }
                }

                iterationContinue to changedComputedDependency
            }

            is DependenciesState.NotTracked -> false to null
            DependenciesState.Tracked.Stale -> true to null
        }

        if (reexecute) {
            execute()
        } else {
            // No dependency differed, so returning to UpToDate lets the next notification schedule
            // this effect again.
            dependenciesState = DependenciesState.Tracked.UpToDate
        }
    }

}
