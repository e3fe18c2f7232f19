/*
 * Declares the single arena, prefixed AppWebhooks, that holds WebhookRecord entries, with
 * semi-allowed full loading.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object WebhooksArena : Arena<WebhookRecord> {
    override val prefix = "AppWebhooks"
    override val isSingle = true
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
