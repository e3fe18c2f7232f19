package circlet.platform.api.annotations

/**
 * Marks the method parameter that holds all the passed input refs.
 * Such a parameter is removed from the argument list of the generated method wrapper.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Deprecated("")
annotation class HttpApiInputRefs
