/*
 * Defines the tag that marks date-and-time fields, used by both their type and value classes.
 */
@file:JvmName("DateTimeCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

public val dateTimeCFTag: CFTag = CFTag("DATE_TIME")
