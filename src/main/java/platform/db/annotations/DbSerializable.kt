package platform.db.annotations

/**
 * Marks a type that is stored in the database through its serializer.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DbSerializable
