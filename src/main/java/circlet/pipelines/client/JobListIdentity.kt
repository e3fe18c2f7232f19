/*
 * Function object that returns the given list itself, unchanged, as one shared instance.
 */
package circlet.pipelines.client

object JobListIdentity : (List<Any?>) -> List<Any?> {
    override fun invoke(list: List<Any?>): List<Any?> = list
}
