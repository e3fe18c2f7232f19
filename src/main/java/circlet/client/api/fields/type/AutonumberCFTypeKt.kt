/*
 * Tag that links the auto-number type and its values.
 */
@file:JvmName("AutonumberCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

/**
 * Shared by AutonumberCFType and AutonumberCFValue.
 */
val autonumberTag = CFTag("AUTONUMBER")
