/*
 * Holds the tag shared by the single-member and multi-member profile field types and values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val profileTag = CFTag("PROFILE")
