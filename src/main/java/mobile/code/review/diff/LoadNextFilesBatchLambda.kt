/*
 * Publishes a loaded batch of file contents to the view model and clears batchLoadStarted, so that
 * another batch can start.
 */
package mobile.code.review.diff

import runtime.reactive.LoadingValue

internal class LoadNextFilesBatchLambda(private val vm: InlineCodeDiffItemsVM<Any?>) : Function1<List<MobileCodeDiffFileContent>, Unit> {
    override fun invoke(files: List<MobileCodeDiffFileContent>) {
        vm.loadingState.value = LoadingValue.Loaded(files)
        vm.batchLoadStarted = false
    }
}
