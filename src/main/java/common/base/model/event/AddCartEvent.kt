package common.base.model.event

import java.io.Serializable

/** Posted on "car_success" after an add-to-cart: code 0 is success, cartNum the new cart size, data the server's word. */
data class AddCartEvent(val code: Int = 0, val cartNum: Int = 0, val data: String? = null) : Serializable
