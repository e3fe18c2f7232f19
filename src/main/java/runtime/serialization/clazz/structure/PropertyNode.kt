/*
 * Pairs a property name with a ClassNode that describes its type, forming the property branches of
 * a ClassNode tree.
 */
package runtime.serialization.clazz.structure

data class PropertyNode(
    val name:String,
    val type:ClassNode
) :Validatable
