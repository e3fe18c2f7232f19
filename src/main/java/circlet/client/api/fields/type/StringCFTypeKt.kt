/*
 * Holds the tag shared by each text field type, value and constraint shown here.
 */
@file:JvmName("StringCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val stringTag: CFTag = CFTag("STRING")
