/*
 * Declares the tag shared by URL field types and values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val urlTag = CFTag("URL")
