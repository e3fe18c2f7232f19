/*
 * Each call builds a new reactive property that starts in the loading state.
 */
package runtime

import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl

internal class AsyncModuleLoadingFactory : () -> Any {
  override fun invoke(): Any = PropertyImpl(LoadingValue.Loading)
}
