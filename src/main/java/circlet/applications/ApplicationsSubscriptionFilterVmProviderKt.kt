/*
 * Picks an app's display name: the presentable name if set, otherwise its name.
 */
package circlet.applications

import circlet.client.api.apps.ES_App

fun ES_App.displayName(): String {
    return presentableName ?: name
}
