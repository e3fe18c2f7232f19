/*
 * Builds a Star client by wrapping the ApiService in a StarProxy with the StarApiDecorators
 * collection.
 */
package circlet.client.api.impl

import circlet.client.api.Star
import circlet.platform.client.ApiService

fun ApiService.toStar(): Star = StarProxy(this, StarApiDecorators)
