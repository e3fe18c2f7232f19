package circlet.platform.api.annotations

/**
 * Used to define default values for parameters of a service method.
 * Attach it to the **method**; each [Param] describes one parameter.
 *
 * The name of the corresponding parameter should be equal to [Param.name].
 * [Param.alias] is used when a deprecated parameter name is passed instead.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class DefaultParameterValues(vararg val value: String) {
    @Target
    annotation class Param(val name: String, val value: String, val alias: String = "")
}
