/*
 * Adds a project ID entity column to an event schema, required unless optional is passed.
 */
package circlet.platform.metrics.product

fun MetricsEvent.addProjectIdColumn(name: String = "projectId",
                                    description: String = "Project ID",
                                    optional: Boolean = false) {
    entityIdColumn(name, description,
                  optional, false)
}
