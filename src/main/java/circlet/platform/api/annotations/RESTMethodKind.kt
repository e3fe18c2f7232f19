/*
 * Lists the five CRUD-style REST kinds, matching the Create, Get, Query, Update and Delete
 * annotations in Rest.
 */
package circlet.platform.api.annotations

enum class RESTMethodKind {
    CREATE, GET, QUERY, UPDATE, DELETE
}
