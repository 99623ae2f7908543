/*
 * Implements every IStateObserver callback for Any by throwing NullPointerException when it is
 * called.
 */
package top.brimetor.cf_net.callback

class ObserveStateObserver : IStateObserver<Any> {

    override fun onStart() {
        throw NullPointerException()
    }

    override fun onSuccess(data: Any) {
        throw NullPointerException()
    }

    override fun onFailure(code: Int?, msg: String?) {
        throw NullPointerException()
    }

    override fun onFinish() {
        throw NullPointerException()
    }

}
