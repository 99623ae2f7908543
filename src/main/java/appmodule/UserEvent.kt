package appmodule

/** Posted on the EventBus when the user logs in or out on the Dart side. */
sealed class UserEvent

object UserLoginEvent : UserEvent()

object UserLogoutEvent : UserEvent()
