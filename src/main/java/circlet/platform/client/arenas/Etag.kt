package circlet.platform.client.arenas

// Custom arena could define it's own etag implementation
interface Etag : Comparable<Etag> {
    /**
     * Etags are ordered so newer data can be told from older.
     */
    fun asString(): String
}
