/*
 * Fields a listing can be sorted by: name, execution count, time.
 */
package circlet.pipelines.api

enum class SortFieldType {
    NAME,
    EXECUTIONS_COUNT,
    TIME
}
