package app.aspect

/** Marks a click method that the click aspect lets through without throttling. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoThrottle
