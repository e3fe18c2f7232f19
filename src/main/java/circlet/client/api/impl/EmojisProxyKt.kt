/*
 * Exposes an ApiService as Emojis via EmojisProxy and EmojisApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.Emojis
import circlet.platform.client.ApiService

fun ApiService.toEmojis(): Emojis = EmojisProxy(this, EmojisApiDecorators)
