/*
 * Adapts IStateObserver to four lambdas set from outside, one per callback, each forwarded
 * unchanged.
 */
package top.brimetor.cf_net.callback

class ObserveResponseObserver : IStateObserver<Any> {

    /**
     * Each lateinit lambda must be assigned before its callback fires, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var startAction: () -> Unit
    lateinit var successAction: (Any) -> Unit
    lateinit var failureAction: (Int?, String?) -> Unit
    lateinit var finishAction: () -> Unit

    override fun onStart() {
        startAction.invoke()
    }

    override fun onSuccess(data: Any) {
        successAction.invoke(data)
    }

    override fun onFailure(code: Int?, msg: String?) {
        failureAction.invoke(code, msg)
    }

    override fun onFinish() {
        finishAction.invoke()
    }

}
