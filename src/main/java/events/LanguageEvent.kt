package events

/** Posted on the EventBus after the user changed the app language. */
class LanguageEvent
