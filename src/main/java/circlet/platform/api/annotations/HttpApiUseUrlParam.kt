package circlet.platform.api.annotations

/**
 * This annotation is used to annotate [HttpApiUrlParam] type's parameters with a new annotation
 * this new generated annotation effectively adds prefixes any name of parameters of annotated type
 * generated name of annotation will consist of two parts: [HttpApiUseUrlParam.name] and annotation name of annotated parameter
 * parts of the generated annotation are linked by underscore '_'
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class HttpApiUseUrlParam(val name: String = "")
