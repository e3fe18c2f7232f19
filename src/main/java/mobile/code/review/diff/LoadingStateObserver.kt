/*
 * When the loading state becomes Loaded while batch mode is on, starts a batch load with no extra
 * budget and stores its result as the new loading state.
 */
package mobile.code.review.diff

import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.LoadingValue

internal class LoadingStateObserver(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (LoadingValue<*>) -> Unit {
    override fun invoke(state: LoadingValue<*>) {
        val c = vm
        if (state is LoadingValue.Loaded) {
            if (c.batchMode.value) {
                // The launched job is tied to the view model's lifetime and ends with it.
                c.lifetime.launchWithLifetime(runtime.dispatcher()) {
                    c.batchLoadFiles(false, LoadedFilesSetter(c))
                }
            }
        }
    }
}
