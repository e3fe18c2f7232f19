/*
 * Finds every PackageBlueprint subtype known to an AsyncReflections, keeps only those carrying the
 * given annotation, and builds one instance of each through instantiate.
 */
package runtime.container

import runtime.container.ReflectionsClassScanner.AsyncReflections

class BlueprintScanner(private val annotation: Class<out Annotation>) : (AsyncReflections) -> List<PackageBlueprint> {
    override fun invoke(reflections: AsyncReflections): List<PackageBlueprint> {
        // The annotation is checked on each class with isAnnotationPresent, and an empty scan
        // gives an empty list.
        return reflections
            .getSubTypesOf(PackageBlueprint::class.java)
            .filter { blueprintClass -> blueprintClass.isAnnotationPresent(annotation) }
            .map { blueprintClass ->
                instantiate(blueprintClass.kotlin)
            }
    }
}
