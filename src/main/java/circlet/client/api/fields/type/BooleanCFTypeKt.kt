/*
 * Tag that links the checkbox type and its values.
 */
@file:JvmName("BooleanCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

/**
 * Shared by BooleanCFType and BooleanCFValue.
 */
val booleanTag = CFTag("BOOLEAN")
