/*
 * Implementers get one call per tap, with no view or position passed.
 */
package lib.view.event.callback

/** A screen that pages through album pictures; its pages report a single tap on the picture. */
interface AlbumPageView {
    fun onClick()
}
