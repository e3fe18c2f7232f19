/*
 * Describes a type as a tree node: its name, its nullability, its generic arguments as nested
 * nodes, and optional lists of properties, enum constants and subclasses.
 */
package runtime.serialization.clazz.structure

data class ClassNode(
    val name:String,
    val nullable:Boolean,
    val genericTypes:List<ClassNode>,
    val properties:List<PropertyNode>?,
    val enumValues :List<String>?,
    val subClasses:List<ClassNode>?
) :Validatable
