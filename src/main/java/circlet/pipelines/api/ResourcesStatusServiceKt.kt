/*
 * An empty class with no members, so its instances compare by identity.
 */
package circlet.pipelines.api

class ResourcesStatusServiceKt
