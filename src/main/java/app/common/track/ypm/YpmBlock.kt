/*
 * Cart and buy clicks both take a new randomIdC value on every call, and nothing is cached.
 */
package app.common.track.ypm

import app.guard.randomIdC

/** The block part of a click's ypm (page_block): a fresh click id, as the goods detail's other clicks take. */
object YpmBlock {
    fun addCart(): String = randomIdC()

    fun orderBuy(): String = randomIdC()
}
