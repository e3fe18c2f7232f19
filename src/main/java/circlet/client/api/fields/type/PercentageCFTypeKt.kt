/*
 * Declares the PERCENTAGE tag shared by the percentage type, value and constraint.
 */
@file:JvmName("PercentageCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val percentageTag = CFTag("PERCENTAGE")
