/*
 * Marker interface that adds no members to Right; global rights such as EditTodoTask implement it.
 */
package circlet.common.permissions

interface GlobalRight : Right
