/*
 * Names which of two fixed destinations applies, as objects that allow exhaustive when checks.
 */
package app.nav

// Closed set of two singleton states.
sealed class Destination {
    object Secondary : Destination()
    object Primary : Destination()
}
