/*
 * Declares the tag shared by the date field type, value and constraint. JvmName fixes the name of
 * the Java facade class.
 */
@file:JvmName("DateCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val dateTag = CFTag("DATE")
