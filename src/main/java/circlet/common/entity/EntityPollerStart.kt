/*
 * An extension that starts a poller by running its loop directly in the calling coroutine.
 */
package circlet.common.entity

internal suspend fun EntityPoller<*>.start() {
    run()
}
