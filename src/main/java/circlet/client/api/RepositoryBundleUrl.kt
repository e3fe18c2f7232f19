/*
 * Carries a constructor-only url argument and is marked with ApiFlagAnnotation.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
class RepositoryBundleUrl(url: String)
