/*
 * Shared function object that lets a list of exactly one element pass without effect.
 */
package circlet.pipelines.client

object SingleItemListCheck : (List<Any?>) -> Unit {
    override fun invoke(list: List<Any?>) {
        if (list.size != 1) TODO()
    }
}
