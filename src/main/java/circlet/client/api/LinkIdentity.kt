package circlet.client.api

/**
 * Something a link or an attachment points at; identity() is the key that tells two of them apart.
 */
interface LinkIdentity {
    fun identity(): String = javaClass.name
}
