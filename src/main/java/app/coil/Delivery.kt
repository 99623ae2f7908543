package app.coil

import androidx.annotation.MainThread
import coil.request.ImageResult

/**
 *描述：图片请求结果传递
 */
interface Delivery {
    /**
     * Must be called on the main thread.
     */
    @MainThread
    fun deliver()

    /**
     * A factory which is used to create [Delivery] instances to report the result of an image request.
     */
    fun interface Factory {

        /**
         * Create a new [Delivery] instance.
         * @param target the target that receives the result
         * @param result image result
         */
        fun create(target: ResultTarget, result: ImageResult): Delivery

        // One shared instance, reused wherever the default factory is needed.
        companion object {
            /**
             * The default [Delivery.Factory].
             */
            @JvmField
            val defaultFactory: Factory = DefaultDelivery.DefaultFactory()
        }
    }
}
