/*
 * Publishes a finished batch of file contents by storing it as Loaded in the view model's loading
 * state.
 */
package mobile.code.review.diff

import runtime.reactive.LoadingValue

internal class LoadedFilesSetter(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (List<MobileCodeDiffFileContent>) -> Unit {
    override fun invoke(loaded: List<MobileCodeDiffFileContent>) {
        vm.loadingState.value = LoadingValue.Loaded(loaded)
    }
}
