/*
 * Converts entities to and from JSON strings, using suspending calls in both directions.
 */
package circlet.common.entity

interface EntitySerialization<TEntity> {
    suspend fun serialize(entity: TEntity) : String
    suspend fun loadEntity(json: String) : TEntity
}
