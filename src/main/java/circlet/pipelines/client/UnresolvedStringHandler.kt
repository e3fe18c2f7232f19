/*
 * Single shared function object that accepts a string and returns nothing.
 */
package circlet.pipelines.client

object UnresolvedStringHandler : (String) -> Unit {
    override fun invoke(value: String) {
        TODO()
    }
}
