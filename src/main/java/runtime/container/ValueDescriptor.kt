package runtime.container

/**
 * Gives the value of one dependency: [constructInstance] builds it, once, and [createValue] reads
 * it afterwards.
 */
interface ValueDescriptor {
    fun createValue(): Any?

    val isConstructed: Boolean

    suspend fun constructInstance()
}
