/*
 * A handler type that accepts a loading value of any type.
 */
package runtime

import runtime.reactive.LoadingValue

internal class AsyncModuleValueHandler : (LoadingValue<*>) -> Unit {
  override fun invoke(value: LoadingValue<*>) {
    throw NullPointerException()
  }
}
