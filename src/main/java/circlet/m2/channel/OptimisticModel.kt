/*
 * Describes a model with an id, an optional clId and text, and a pending flag, which can also be
 * read through the isPending() extension.
 */
package circlet.m2.channel

interface OptimisticModel {
    val id: String
    val clId: String?
    val isPending: Boolean
    val text: String?
}

fun OptimisticModel.isPending(): Boolean = isPending
