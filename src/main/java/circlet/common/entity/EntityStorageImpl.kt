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
            startMark(message = "EntityStorageImpl.store:$storageKey").use {
                // A serialization failure is logged and the store is skipped, so the previously
                // persisted data stays as it was.
                val stringData = try {
                    startMark(message = "EntityStorageImpl.serialize:$storageKey").use {
                        serialization.serialize(entity)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    logger.info(t) { "Error serializing '$storageKey'." }
                    return
                }

                startMark(message = "EntityStorageImpl.persist:$storageKey").use {
                    persistence.store(stringData)
                }
            }
        }
    }

    override suspend fun load(): Maybe<TEntity> {
        // Missing persisted data yields None without calling the failure handler.
        val data = persistence.load()
            ?: return Maybe.None

        return try {
            Maybe.Just(serialization.deserialize(data))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.info(e) { "Error deserializing '$storageKey'." }
            loadFailureHandler.invoke()
            Maybe.None
        }
    }

}
