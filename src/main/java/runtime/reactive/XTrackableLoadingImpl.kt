/*
 * Lets a tracked computation report loading states by throwing. Reading an unfinished property
 * throws a ThrowableLoadingResult that carries Loading or Failure, and a loaded value is returned
 * directly. Plain properties go through caller-supplied loaded and failed extractors. Lifetimed
 * loading properties are read from their union of values. launchLoading records a suspend function
 * in loadFunction, then stops the computation in the same way.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.basics.assert

abstract class XTrackableLoadingImpl : XTrackableLifetimedLoading, XTrackable {
  /**
   * Set by launchLoading; it must still be null at that call, so a second call trips the
   * assertion.
   */
  open var loadFunction: LoadFunction? = null

  class LoadFunction(
    val coroutineStart: CoroutineStart,
    val function: suspend (ForbidLive) -> Any?,
  )

  /**
   * Never returns normally: after storing the function it always throws a Loading result, so T
   * only lets callers use the call as an expression.
   */
  override fun <T> launchLoading(coroutineStart: CoroutineStart, function: suspend (ForbidLive) -> T): T {
    assert("Should call the load function only once, at the end of the parent function", loadFunction == null)
    loadFunction = LoadFunction(coroutineStart, function)
    throw ThrowableLoadingResult(LoadingValue.Loading)
  }

  /**
   * The loaded check goes through read, so the property is tracked; the failure check reads
   * property.value directly. A loaded value wins over a failure, and anything else becomes
   * Loading. Example: if loaded gives null and failed gives e, Failure(e) is thrown.
   */
  fun <T, R> resolveProperty(property: Property<T>, loaded: (T) -> LoadingValue.Loaded<R>?, failed: (T) -> Throwable?): R {
    val parent = read(property)
    loaded(parent)?.let {
      return it.value
    }
    failed(property.value)?.let {
      throw ThrowableLoadingResult(LoadingValue.Failure<Any?>(it))
    }
    throw ThrowableLoadingResult(LoadingValue.Loading)
  }

  @Suppress("UNCHECKED_CAST")
  override val <T> Property<LoadingValue<T>>.liveLoaded: T
    get() =
      if (this is LifetimedLoadingProperty<*>)
        /**
         * Lifetimed properties skip the extractors so that the value's lifetime can join this
         * loading's union lifetime.
         */
        readLifetimed(this as LifetimedLoadingProperty<T>)
      else
        resolveProperty(this,
          loadingValueLoaded as (LoadingValue<T>) -> LoadingValue.Loaded<T>?,
          loadingValueFailed,
        )

  override fun isLoading(property: Property<Boolean>): Boolean =
    resolveProperty(property, booleanLoaded, noFailed)

  /**
   * Precondition: this must also be an XTrackableLifetimedLoadingImpl, or the cast below throws
   * ClassCastException.
   */
  fun <T> readLifetimed(property: LifetimedLoadingProperty<T>): T {
    val lifetimedValue = when (val value = read(property.unionValues)) {
      LoadingValue.Loading -> throw ThrowableLoadingResult(LoadingValue.Loading)
      is LoadingValue.Failure -> throw ThrowableLoadingResult(value)
      is LoadingValue.Loaded -> value.value
    }
    // the loaded value lives as long as the loading's union lifetime
    lifetimedValue.lifetime.addToUnion((this as XTrackableLifetimedLoadingImpl).unionLifetime)
    return lifetimedValue.value
  }
}
