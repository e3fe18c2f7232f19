/*
 * Defines the tag shared by the enum type, its value and both its input classes.
 */
@file:JvmName("EnumCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

public val enumCFTag: CFTag = CFTag("ENUM")
