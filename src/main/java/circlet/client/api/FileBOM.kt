/*
 * Value holding only a name, which BOMDiff compares by value.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
data class FileBOM(
    val name: String
)
