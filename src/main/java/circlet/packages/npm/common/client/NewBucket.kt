/*
 * Ignores its string argument and returns a new empty ArrayList on every call.
 */
package circlet.packages.npm.common.client

private object NewBucket : (String) -> ArrayList<Any?> {

    override fun invoke(it: String) = ArrayList<Any?>()
}
