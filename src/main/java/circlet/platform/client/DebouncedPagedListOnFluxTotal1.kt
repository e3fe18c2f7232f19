/*
 * Reads totalCount from a More batch, which may itself be null, and returns null for Reset.
 */
package circlet.platform.client

internal class DebouncedPagedListOnFluxTotal1 : (BatchResult<Any>) -> Int? {
    public override fun invoke(x: BatchResult<Any>): Int? = when(x) {
        is BatchResult.More -> {
            x.totalCount
        }

        is BatchResult.Reset -> {
            null
        }
    }
}
