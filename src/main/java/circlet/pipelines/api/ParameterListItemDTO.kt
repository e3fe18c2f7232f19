package circlet.pipelines.api

class ParameterListItemDTO {
    /**
     * Reports null fields in text only; the class holds no state at all.
     */
    override fun toString(): String = "ParameterListItemDTO(key=null, value=null, description=null)"

    /**
     * Every instance equals every other, since there are no fields to compare.
     */
    override fun equals(other: Any?) = this === other || other is ParameterListItemDTO

    // Hashing is not supported for this type.
    override fun hashCode(): Int = throw NullPointerException()
}
