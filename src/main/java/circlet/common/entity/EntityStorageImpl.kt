/*
 * Implements EntityStorage on top of an EntityPersistence string store. store serializes the
 * entity and then persists the string, timing each stage under labels that carry storageKey. load
 * reads the string back and deserializes it. Serialization and deserialization failures are logged
 * and swallowed rather than thrown.
 */
package circlet.common.entity

import circlet.platform.api.UserTiming
import java.util.concurrent.CancellationException
import runtime.reactive.Maybe

internal class EntityStorageImpl<TEntity>(
    private val persistence: EntityPersistence,
    private val storageKey: String,
    private val serialization: EntitySerialization<TEntity>,
    private val loadFailureHandler: () -> Unit
) : EntityStorage<TEntity> {

    override suspend fun store(entity: TEntity) {
        with(UserTiming) {
            wrap("EntityStorageImpl.store:$storageKey") {
                val stringData = try {
                    wrap("EntityStorageImpl.serialize:$storageKey") {
                        serialization.serialize(entity)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    logger.info("Error serializing '$storageKey'.", t)
                    // A serialization failure skips persisting, so the previously stored string
                    // stays untouched.
                    return@wrap
                }

                wrap("EntityStorageImpl.persist:$storageKey") {
                    persistence.store(stringData)
                }
            }
        }
    }

    override suspend fun load(): Maybe<TEntity> {
        val data = persistence.load()
            ?: return Maybe.None

        return try {
            Maybe.Just(serialization.loadEntity(data))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.info("Error deserializing '$storageKey'.", e)
            // Lets the owner react to unreadable stored data, after which the caller sees None,
            // the same result as when nothing is stored.
            loadFailureHandler.invoke()
            Maybe.None
        }
    }

}
