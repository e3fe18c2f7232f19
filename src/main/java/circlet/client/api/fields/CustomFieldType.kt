/*
 * Lists the seventeen types a custom field can be created with; each field has exactly one.
 */
package circlet.client.api.fields

enum class CustomFieldType {
    AUTONUMBER,
    BOOLEAN,
    DATE,
    DATE_TIME,
    DOCUMENT,
    ENUM,
    INTEGER,
    ISSUE,
    LOCATION,
    OPEN_ENUM,
    PERCENTAGE,
    PROFILE,
    PROJECT,
    STRING,
    TEAM,
    URL,
    COMMIT
}
