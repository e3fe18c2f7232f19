package runtime.reactive

import java.io.Serializable

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

import runtime.SchedulingDispatcher
import runtime.dispatchContext

private val logger: KLogger = KLoggers.logger("runtime/Cellable.kt")

@Deprecated("delete")
fun <T> Lifetimed.cellProperty(initialValue: T, calculateValue: suspend XTrackableLifetimed.() -> T): CellMutableProperty<T> {
  val expression = CellMutableProperty(initialValue)
  cellable({ expression.value = it }, { expression.raiseError(it) }, calculateValue)
  return expression
}

fun <T> Lifetimed.derived(eager: Boolean = true, calculateValue: XTrackableLifetimed.() -> T): Property<T> {
  val result: Property<T> = if (eager) {
    var eagerExpression: CellMutableProperty<T>? = null
    cellable({ eagerExpression!!.value = it }, { error ->
      if (eagerExpression == null) {
        // An error on the first run leaves no cell yet, so one is made with a null value just to
        // carry the error.
        eagerExpression = CellMutableProperty(null as T).also { it.raiseError(error) }
      } else {
        eagerExpression!!.raiseError(error)
      }
    }, {
      calculateValue(this).also {
        if (eagerExpression == null) {
          eagerExpression = CellMutableProperty(it)
        }
      }
    }, run = true, initialSyncRun = true)

    // Set by the first synchronous run; initialSyncRun makes run pass deferred = false, so the
    // transform starts undispatched before this line and sets it unless it suspends first.
    eagerExpression!!
  } else {
    computed(lifetime, calculateValue)
  }
  return result
}

fun <T> mutableProperty(value: T, changeAction: ((T) -> Unit)? = null): PropertyImpl<T> {
  return PropertyImpl(value).also { expression ->
    if (changeAction != null) expression.changes.forEach({ changeAction(it) }, Lifetime.Eternal)
  }
}

/**
 * A property computed from the properties that [calculateValue] reads, recomputed when one of
 * them changes, until [lifetime] ends.
 */
fun <T> computed(lifetime: Lifetime, calculateValue: XTrackableLifetimed.() -> T): Property<T> =
  lifetime.derived(true, calculateValue)

@JvmName("derivedOf")
fun <T> derived(lifetimed: Lifetimed, eager: Boolean = true, calculateValue: XTrackableLifetimed.() -> T): Property<T> =
  lifetimed.derived(eager, calculateValue)

fun <T> Lifetimed.scanningCell(initialValue: T, calculateValue: suspend XTrackableLifetimed.(T) -> T): CellMutableProperty<T> {
  val cellExpression = CellMutableProperty(initialValue)

  var lastValue = initialValue

  // lastValue feeds the next step of the scan; an equal result still fires so observers see each
  // step.
  cellable({
    lastValue = it
    if (cellExpression.value != it)
      cellExpression.value = it
    else
      cellExpression.fire()
  }, { cellExpression.raiseError(it) }, { calculateValue(lastValue) }, run = true)
  return cellExpression
}

fun <T> Lifetimed.scanningCellWithInit(calculateValue: XTrackableLifetimed.(T?) -> T): CellMutableProperty<T> {
  // The first value is computed synchronously with a null previous value.
  val initialValue = calculateValue(XTrackableLifetimedImpl(this), null)

  val cellExpression = CellMutableProperty(initialValue)

  var lastValue: T = initialValue

  cellable({
    lastValue = it
    if (cellExpression.value != it)
      cellExpression.value = it
    else
      cellExpression.fire()
  }, { cellExpression.raiseError(it) }, { lastValue.let { value -> calculateValue(value) } }, run = true)
  return cellExpression
}

/**
 * Асинхронно подписываем transform который может рециклиться
 * Transform может вызывать suspend функции, но не приостанавливать себя.
 */
fun <T> Lifetimed.cellable(
  collect: (value: T) -> Unit,
  handleException: (lastError: Throwable) -> Unit,
  transform: suspend XTrackableLifetimed.() -> T,
  run: Boolean = true,
  initialSyncRun: Boolean = false,
): () -> Unit {

  val collector = SequentialLifetimes(lifetime)

  // declared before assignment so the action can re-schedule itself on dependency updates
  var action: (Property<*>?, Boolean) -> Unit = { _, _ -> }

  action = { _, deferred ->
    if (!lifetime.isTerminated) {
      // Adding to the sequential lifetimes ends the previous run's lifetime, so a stale transform
      // can neither collect nor report an error. A run holds the collector's lock from its reads to
      // its collect, so a change made on another thread meanwhile waits and runs again after it,
      // rather than collecting first and being overwritten by the stale run.
      val lifetime = synchronized(collector) { collector.next() }
      val act = { synchronized(collector) {
        if (!lifetime.isTerminated) {
          // Properties read inside this frame re-invoke the action on change, with deferred =
          // false, so recomputation restarts from here.
          CellTracker.frameUpdates(lifetime, { st -> action.invoke(st, false) }) {
            // UNDISPATCHED runs the transform on the calling thread up to its first suspension,
            // which lets a synchronous first run produce its value before cellable returns.
            GlobalScope.launch(dispatchContext(), CoroutineStart.UNDISPATCHED) {
              try {
                val result = transform(XTrackableLifetimedImpl(lifetime))
                if (!lifetime.isTerminated)
                  collect(result)
              } catch (e: Throwable) {
                if (!lifetime.isTerminated) {
                  logger.error(e)
                  handleException(e)
                }
              }
            }
          }
        }
      } }
      // A deferred run is either handed to the scheduling dispatcher or launched on the run's
      // lifetime, so it never runs inside the caller.
      if (deferred) {
        val dispatcher = dispatchContext()[SchedulingDispatcher]
        if (dispatcher != null) {
          dispatcher.dispatch { act.invoke() }
        } else {
          lifetime.launch(dispatchContext(), "CellTracker frame updates") { act.invoke() }
        }
      } else {
        act.invoke()
      }
    }
  }
  if (run)
    // Without initialSyncRun the first run is deferred.
    action.invoke(null, !initialSyncRun)
  // The returned function forces an immediate recomputation.
  return { action.invoke(null, false) }
}

/**
 * Runs [body] now, and again whenever a property that it read changes, until the lifetime ends.
 */
fun Lifetimed.effect(body: XTrackableLifetimed.() -> Unit) {
  cellable({}, {}, { body() }, run = true, initialSyncRun = true)
}

@JvmName("effectOf")
fun effect(lifetimed: Lifetimed, body: XTrackableLifetimed.() -> Unit) = lifetimed.effect(body)

/**
 * Computes the body synchronously once and returns a cell that can be recomputed on demand.
 */
fun <T> Lifetimed.repeatableCell(body: XTrackableLifetimed.() -> T): ManualCellImpl<T> {
  var _updateProperty: CellMutableProperty<T>? = null

  val cancel: () -> Unit = lifetime.cellable({ _updateProperty!!.value = it }, {
    _updateProperty!!.raiseError(it)
  }, {
    body(this).also {
      if (_updateProperty == null) _updateProperty = CellMutableProperty(it)
    }
  }, initialSyncRun = true)

  // Relies on initialSyncRun having created the cell during cellable.
  return ManualCellImpl(cancel, _updateProperty!!)
}

/**
 * A derived cell whose body reads its dependencies through the tracking receiver and may use the
 * receiver's lifetime; as [derived].
 */
fun <T> Lifetimed.cellThatDependsOnLifetime(eager: Boolean = true, calculateValue: XTrackableLifetimed.() -> T): Property<T> =
  derived(eager, calculateValue)

/** A derived cell over the values its body reads; as [derived]. */
fun <T> Lifetimed.cell(eager: Boolean = true, calculateValue: XTrackableLifetimed.() -> T): Property<T> =
  derived(eager, calculateValue)
