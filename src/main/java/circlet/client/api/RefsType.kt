/*
 * Four ref kinds to choose from: branch, tag, all, or hash.
 */
package circlet.client.api

enum class RefsType {
    BRANCH, TAG, ALL, HASH
}
