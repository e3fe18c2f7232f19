package circlet.client.api

/**
 * Marks a string that holds a permission scope (space-separated rights and contexts).
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class PermissionScope
