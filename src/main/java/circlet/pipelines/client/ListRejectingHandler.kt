/*
 * Single shared function object that accepts any list and returns nothing.
 */
package circlet.pipelines.client

object ListRejectingHandler : (List<Any?>) -> Unit {
    override fun invoke(list: List<Any?>) {
        TODO()
    }
}
