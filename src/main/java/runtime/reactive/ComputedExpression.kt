/*
 * Caches the result of a computation as a Success or Failure state and recomputes it lazily, only
 * when the value is read and its dependencies may have changed. compute runs the computation
 * inside CellTracker.trackDependencies and collects every property read. attachTracking subscribes
 * to those dependencies and moves dependenciesState between UpToDate, PossiblyStale, Stale and
 * NotTracked. currentState asks dependenciesChanged whether to recompute, then either installs the
 * new state (ending the old lifetime and firing ChangeVerified) or keeps the old one. Subclasses
 * supply the lifetimes and the tracking and recompute-disabled flags.
 */
package runtime.reactive

import androidx.profileinstaller.CommonHelpers
import libraries.basics.attachDebugInfo
import libraries.collections.Collections
import libraries.collections.MutableSetLike
import libraries.collections.WrapNormalSet
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.RichLogRecord
import libraries.klogging.RichLoggable
import libraries.klogging.richDebug

abstract class ComputedExpression<T>(
    val computation: XTrackableLifetimed.() -> T
) : Computed<T> {

    /**
     * Called once per computation; the source it returns becomes the new state's lifetime and is
     * terminated when that state is replaced or discarded.
     */
    abstract fun newLifetime(): LifetimeSource

    abstract fun isTracking(): Boolean

    abstract fun isRecomputeDisabled(): Boolean

    /**
     * A null or already terminated result makes attachTracking mark the state NotTracked without
     * subscribing to anything, so every later read recomputes.
     */
    abstract fun lifetimeFor(lifetime: LifetimeSource): LifetimeSource?


    class ExpressionContext(
        val expressionLifetime: Lifetime,
    ) : XTrackableLifetimed {

        // Reading the lifetime marks the result as tracked, so a recompute replaces the result even
        // when equal, as this lifetime ends.
        override val lifetime: Lifetime
            get() {
                tracked = true
                return expressionLifetime
            }

        // set once the computation has read its lifetime
        var tracked: Boolean = false
    }

    /**
     * None exists only before the first read; after that, state always holds a Success or Failure.
     */
    sealed class ComputedValueState<T> : RichLoggable {
        //not processed yet
        object None : ComputedValueState<Nothing>() {
            override fun toString(): String = "ComputedValueState.None"
        }

        //Successfully or not computed
        sealed class Computed<T>(
            //lifetime of computation, terminated on recompute
            val lifetime: LifetimeSource,
            // whether the expression read its lifetime while computing
            val tracked: Boolean,
            // is dependencies stale or up to date
            var dependenciesState: DependenciesState
        ) : ComputedValueState<T>() {

            /**
             * Starts as NotTracked; only attachTracking can move it into one of the Tracked
             * states.
             */
            class Success<T>(
                val value: T,
                dependencies: LifetimeSource,
                tracked: Boolean
            ) : ComputedValueState.Computed<T>(dependencies, tracked, DependenciesState.NotTracked) {

                override fun writeTo(r: RichLogRecord): Unit = with(r) {
                    add("ComputedValueState.Computed( value =")
                    add(this@Success.value)
                    add(", dependenciesState =")
                    add(this@Success.dependenciesState)
                    add(")")
                }

                /**
                 * Equality looks only at the value, ignoring lifetime, tracked and
                 * dependenciesState. currentState relies on this to treat a recomputed, equal
                 * result as "no change".
                 */
                override fun equals(other: Any?): Boolean =
                    this === other || other is Success<*> && other.value == this.value
            }

            class Failure<T>(
                val error: Throwable,
                dependencies: LifetimeSource,
                tracked: Boolean
            ) : ComputedValueState.Computed<T>(dependencies, tracked, DependenciesState.NotTracked) {
                override fun writeTo(r: RichLogRecord): Unit = with(r) {
                    add("ComputedValueState.Computed( value =")
                    add(this@Failure.error)
                    add(", dependenciesState =")
                    add(this@Failure.dependenciesState)
                    add(")")
                }

                /**
                 * Throwable compares by identity unless its type overrides equals, so two failures
                 * from separate runs are usually unequal, and a failed recompute usually counts as
                 * a change.
                 */
                override fun equals(other: Any?): Boolean = this === other || other is Failure<*> && other.error == this.error
            }
        }

        override fun writeTo(r: RichLogRecord): Unit = with(r) {
            add(this@ComputedValueState.toString())
        }
    }

    /**
     * Replaced only by currentState, which also keeps the matching lifetime and dependency
     * subscriptions.
     */
    var state: ComputedValueState<out T> = ComputedValueState.None

    /**
     * Carries MaybeChanged when a dependency might have changed and ChangeVerified when a new
     * state is installed.
     */
    val signal: SignalImpl<Computed.ChangeEvent> = CommonHelpers.newSignal(Signal.Companion)

    val skipped: Source<T> = skipFirst()

    override val value: T
        get() {
            @Suppress("UNUSED_VARIABLE")
            val initialValue = DevCellTrackerChecks.initialValue
            // Reading may recompute. A stored Failure rethrows the same Throwable on every read
            // until a recompute replaces it.
            val computed = currentState()
            return when (computed) {
                is ComputedValueState.Computed.Success -> computed.value
                is ComputedValueState.Computed.Failure -> throw computed.error
            }
        }

    companion object {
        //wrapper that produce pair of computed and set of dependencies
        fun <T> compute(
            expression: ComputedExpression<T>,
            source: LifetimeSource,
        ): Pair<ComputedValueState.Computed<T>, MutableSetLike<Property<*>>> {
            // Filled through the add callback below with each property the computation reads
            // during this run.
            val newDependencies: MutableSetLike<Property<*>> = Collections.newMutableSet()
            val context = ExpressionContext(source)
            val computed = CellTracker.trackDependencies(
                {
                    // Catching Throwable caches any error as a Failure instead of letting it
                    // escape the tracking call; tracked still records a lifetime read that
                    // happened before the throw.
                    try {
                        ComputedValueState.Computed.Success(expression.computation(context), source, context.tracked)
                    } catch (error: Throwable) {
                        ComputedValueState.Computed.Failure<T>(error, source, context.tracked)
                    }
                },
                newDependencies::add
            )
            return Pair(computed, newDependencies)
        }

        fun <T> dependenciesChanged(
            computed: ComputedValueState.Computed<out T>,
            expression: ComputedExpression<T>,
        ): Pair<Boolean, MutableSetLike<Property<*>>?> {
            val dependenciesState = computed.dependenciesState
            return when (dependenciesState) {
                // No subscriptions watch an untracked state, so it has to be recomputed to be sure
                // it is current.
                DependenciesState.NotTracked -> Pair(true, null)
                is DependenciesState.Tracked.PossiblyStale -> {
                    var atLeastOneDependencyRecomputedToANewValue = false
                    // Iterates a copy because bringing a dependency up to date can run callbacks
                    // that add to the live set. Each checked dependency is removed from the live
                    // set. Example: A and B are flagged and both keep their old state, so the live
                    // set is re-read; if C was added meanwhile, C is checked next.
                    var currentSet: WrapNormalSet<ComputedExpression<*>>? = dependenciesState.dependenciesMightHaveChanged.copy()
                    while (!atLeastOneDependencyRecomputedToANewValue && currentSet != null && !currentSet.isEmpty()) {
                        atLeastOneDependencyRecomputedToANewValue = currentSet.any { dependency ->
                            dependenciesState.dependenciesMightHaveChanged.remove(dependency)
                            // The old state is read before currentState, which may replace it. A
                            // dependency counts as changed only when its new state is unequal
                            // under Success or Failure equality.
                            dependency.state != dependency.currentState()
                        }
                        // The loop ends when a dependency has changed, when no flagged
                        // dependencies remain, or when the state has left PossiblyStale.
                        if (!atLeastOneDependencyRecomputedToANewValue) {
                            val newState = computed.dependenciesState
                            when (newState) {
                                // A definite change reported while the dependencies were being
                                // checked forces a recompute.
                                DependenciesState.Tracked.Stale -> atLeastOneDependencyRecomputedToANewValue = true
                                is DependenciesState.Tracked.PossiblyStale -> currentSet = newState.dependenciesMightHaveChanged.copy()
                                else -> currentSet = null
                            }
                        }
                    }
                    Pair(atLeastOneDependencyRecomputedToANewValue, null)
                }
                DependenciesState.Tracked.Stale -> Pair(true, null)
                // All subscribed dependencies are known unchanged, so the cached state is returned
                // as is.
                DependenciesState.Tracked.UpToDate -> Pair(false, null)
            }
        }
    }

    fun currentState(): ComputedValueState.Computed<out T> {
        return when (val oldState = state) {
            is ComputedValueState.Computed -> when {
                // Returns the stored state without checking its dependencies, however stale it may
                // be.
                isRecomputeDisabled() -> oldState.also {
                    log.richDebug { add("recomputing disabled:"); add(addLoggable(oldState)) }
                }

                else -> {
                    val (recomputeNeeded, knownDependencies) = dependenciesChanged(oldState, this)
                    if (recomputeNeeded) {
                        val (newState, newDependencies) =
                            ComputedExpression.compute(this, newLifetime())
                        // A tracked result always replaces the old state, because the old lifetime
                        // is terminated below and anything bound to it is gone. An untracked
                        // result equal to the old one keeps the old value, and no change event
                        // fires.
                        if (oldState.tracked || newState != oldState) {
                            // Ending the old lifetime runs its terminate callback, which marks the
                            // old state NotTracked.
                            oldState.lifetime.terminate()
                            attachDebugInfo(newState.lifetime, "expressionLifetime", this)
                            // Without tracking, the new state stays NotTracked, so the next read
                            // recomputes again.
                            if (this.isTracking())
                                this.attachTracking(newState, newDependencies)
                            this.state = newState
                            signal.fire(Computed.ChangeEvent.ChangeVerified)
                            newState.also { log.richDebug { add("new value:"); addLoggable(newState) } }
                        } else {
                            if (this.isTracking()) {
                                // For a Stale or NotTracked old state, the equal new state is
                                // still installed, so fresh subscriptions to the newly read
                                // dependencies replace the old ones; no change event fires.
                                // Otherwise the old subscriptions are kept and marked current.
                                when (oldState.dependenciesState) {
                                    DependenciesState.Tracked.Stale, DependenciesState.NotTracked -> {
                                        oldState.lifetime.terminate()
                                        attachDebugInfo(newState.lifetime, "expressionLifetime", this)
                                        this.attachTracking(newState, newDependencies)
                                        this.state = newState
                                    }

                                    else -> {
                                        newState.lifetime.terminate()
                                        oldState.dependenciesState = DependenciesState.Tracked.UpToDate
                                    }
                                }
                            } else {
                                // The equal result is discarded, and NotTracked makes the next
                                // read recompute.
                                newState.lifetime.terminate()
                                oldState.dependenciesState = DependenciesState.NotTracked
                            }
                            oldState.also {
                                log.richDebug {
                                    add("new value equals to old:")
                                    add("\nold value:")
                                    addLoggable(oldState)
                                    add("\nnew value:")
                                    addLoggable(newState)
                                    add("\nold value is returned")
                                }
                            }
                        }
                    } else {
                        if (this.isTracking()) {
                            // No dependency produced a new value, so the remaining PossiblyStale
                            // flags are cleared.
                            oldState.dependenciesState = DependenciesState.Tracked.UpToDate
                        } else {
                            // knownDependencies is null from every branch of dependenciesChanged,
                            // so this assigns only when the state is not already NotTracked.
                            if (oldState.dependenciesState != DependenciesState.NotTracked || knownDependencies != null)
                                oldState.dependenciesState = DependenciesState.NotTracked
                        }
                        oldState.also { log.richDebug { add("recalculation isn't needed:"); addLoggable(oldState) } }
                    }
                }
            }

            // First read: tracking is attached whatever isTracking returns, and lifetimeFor
            // decides whether subscriptions are made. No change event fires.
            ComputedValueState.None -> {
                ComputedExpression.compute(this, newLifetime()).apply {
                    this@ComputedExpression.attachTracking(first, second)
                    this@ComputedExpression.state = first
                }.first.also { computed ->
                    log.richDebug { add("calculated first time:"); addLoggable(computed) }
                }
            }
        }
    }

    fun attachTracking(computed: ComputedValueState.Computed<out T>, dependencies: MutableSetLike<Property<*>>) {
        // Subscriptions are tied to the lifetime that lifetimeFor derives from this computation's
        // lifetime.
        val source = lifetimeFor(computed.lifetime)

        if (source != null && !source.isTerminated) {
            computed.dependenciesState = DependenciesState.Tracked.UpToDate
            // Once the computation's lifetime ends, the state falls back to NotTracked, so its
            // callbacks below do nothing and a later read recomputes.
            computed.lifetime.onTerminateOrNow {
                computed.dependenciesState = DependenciesState.NotTracked
            }
            trackDependencies(
                source,
                dependencies,
                { computedExpression ->
                    when (val state = computed.dependenciesState) {
                        // The first doubt fires MaybeChanged; later doubts only grow the set, so
                        // observers get one MaybeChanged per UpToDate period.
                        DependenciesState.Tracked.UpToDate -> {
                            val possiblyStale = DependenciesState.Tracked.PossiblyStale()
                            computed.dependenciesState = possiblyStale
                            possiblyStale.dependenciesMightHaveChanged.add(computedExpression as ComputedExpression<Any?>)
                            this@ComputedExpression.signal.fire(Computed.ChangeEvent.MaybeChanged)
                        }

                        is DependenciesState.Tracked.PossiblyStale -> state.dependenciesMightHaveChanged.add(computedExpression as ComputedExpression<Any?>)

                        // A recompute is already forced, so there is nothing to record.
                        DependenciesState.Tracked.Stale, DependenciesState.NotTracked -> {
                        }
                    }

                },
                {
                    // Called for a definite change. The event fires only when leaving UpToDate,
                    // because PossiblyStale has already announced MaybeChanged.
                    val previousState = computed.dependenciesState
                    computed.dependenciesState = DependenciesState.Tracked.Stale
                    if (previousState === DependenciesState.Tracked.UpToDate) {
                        signal.fire(Computed.ChangeEvent.MaybeChanged)
                    }
                }
            )
        } else {
            computed.dependenciesState = DependenciesState.NotTracked
        }
    }

    /**
     * Returns the single skipFirst source created at construction.
     */
    override val source: Source<T>
        get() = skipped

    override fun observe(sink: (T) -> Unit, lifetime: Lifetime) {
        // An effect re-reads the value, and so calls the sink again, whenever it changes.
        Effect({ sink(read(this@ComputedExpression)) }, lifetime).execute()
    }

    /**
     * Observers get change events without reading the value, so observing alone never triggers a
     * recompute.
     */
    fun observeSignal(function: (Computed.ChangeEvent) -> Unit, lifetime: Lifetime) {
        signal.observe(function, lifetime)
    }
}
