/*
 * Tag shared by both number field types and the values they produce.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val integerTag = CFTag("INTEGER")
