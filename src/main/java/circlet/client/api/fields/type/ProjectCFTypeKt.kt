/*
 * Holds the tag that both ProjectCFType and ProjectCFValue pass to their base classes.
 */
@file:JvmName("ProjectCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val projectTag: CFTag = CFTag("PROJECT")
