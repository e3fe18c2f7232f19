/*
 * Declares the OPEN_ENUM tag shared by the open-enum types, values and input values.
 */
@file:JvmName("OpenEnumCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val openEnumTag = CFTag("OPEN_ENUM")
