/*
 * Turns a list into a Source that emits its elements through Source.fromIterable.
 */
package circlet.platform.client

import runtime.reactive.Source

internal class DebouncedPagedListOnFluxBatchesElements : (List<Any>) -> Source<Any> {
    public override fun invoke(v: List<Any>): Source<Any> {
        return Source.fromIterable(v)
    }
}
