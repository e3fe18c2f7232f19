/*
 * Declares the tag shared by the fraction field type and its values.
 */
@file:JvmName("FractionCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

public val fractionCFTag: CFTag = CFTag("FRACTION")
