/*
 * Declares the tag shared by team field types and values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val teamTag = CFTag("TEAM")
