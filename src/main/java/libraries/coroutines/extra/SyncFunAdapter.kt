/*
 * Adapts a plain function into a suspending one that simply calls it.
 */
package libraries.coroutines.extra

private class SyncFunAdapter(private val target:() -> Unit):suspend ()->Unit {
    override suspend fun invoke(): Unit {
        target()
    }

    /**
     * Equal to another adapter with the same target, or to the bare target itself.
     */
    override fun equals(other: Any?): Boolean = target == (other as? SyncFunAdapter)?.target ?: other

    override fun hashCode(): Int = target.hashCode()

    override fun toString(): String = target.toString()
}
