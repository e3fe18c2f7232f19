/*
 * Forwards to objectSubclassOfSealedClassResult1 with withObject null and returns the decoded
 * WithObject.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.WithObject

suspend fun objectSubclassOfSealedClass1(`$proxy`: TestServicesProxy): WithObject = objectSubclassOfSealedClassResult1(`$proxy`, null)
