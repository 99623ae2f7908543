/*
 * Hands a Coil ImageResult to a ResultTarget: a success passes its drawable to onSuccess, and an
 * error passes its error drawable to onError.
 */
package app.coil

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 *描述：Set the result on [Target].
 */
internal class DefaultDelivery(
    private val target: ResultTarget,
    private val result: ImageResult,
) : Delivery {
    override fun deliver() {
        val result = result
        if (result is SuccessResult) {
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            target.onError(result.drawable)
        }
    }

    class DefaultFactory : Delivery.Factory {
        override fun create(target: ResultTarget, result: ImageResult): Delivery {
            return DefaultDelivery(target, result)
        }

        /**
         * Every DefaultFactory instance compares equal and shares one hash code, since it carries
         * no state.
         */
        override fun equals(other: Any?) = other is DefaultFactory

        override fun hashCode() = javaClass.hashCode()
    }
}
