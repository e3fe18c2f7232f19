/*
 * Declares an empty class with no fields, members or behavior.
 */
package circlet.client.api.impl

class StorageBlobsProxyKt
