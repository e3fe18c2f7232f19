/*
 * Tag shared by the location type and its stored values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val locationTag = CFTag("LOCATION")
