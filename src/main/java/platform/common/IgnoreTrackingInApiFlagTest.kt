package platform.common

/**
* Marks a class that is not tracked by the api-flag test.
*/
@Target(AnnotationTarget.CLASS)
annotation class IgnoreTrackingInApiFlagTest
