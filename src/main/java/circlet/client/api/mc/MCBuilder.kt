package circlet.client.api.mc

/**
 * Builds one part of a message.
 */
interface MCBuilder<out T> {
    fun build(): T
}
