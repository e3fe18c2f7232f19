/*
 * Ten operation kinds: five REST-style operations and five plain HTTP verbs.
 */
package circlet.platform.api.httpApi

enum class HA_Method {
    REST_CREATE,
    REST_QUERY,
    REST_GET,
    REST_UPDATE,
    REST_DELETE,
    HTTP_GET,
    HTTP_POST,
    HTTP_PATCH,
    HTTP_PUT,
    HTTP_DELETE
}
