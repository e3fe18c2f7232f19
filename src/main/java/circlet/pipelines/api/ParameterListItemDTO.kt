/*
 * A class with no fields where every instance equals every other, and toString always reports key,
 * value and description as null.
 */
package circlet.pipelines.api

class ParameterListItemDTO {
    override fun toString(): String = "ParameterListItemDTO(key=null, value=null, description=null)"

    override fun equals(other: Any?) = this === other || other is ParameterListItemDTO

    // All instances hash alike, matching equals.
    override fun hashCode(): Int = 0
}
