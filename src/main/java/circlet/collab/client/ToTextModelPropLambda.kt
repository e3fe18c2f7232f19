/*
 * Function object that accepts an internal text model and returns Unit without using it.
 */
package circlet.collab.client

@Suppress("ObjectLiteralToLambda")
private class ToTextModelPropLambda : (InternalTextModel) -> Unit {
  override operator fun invoke(internalTextModel: InternalTextModel) {
  }
}
