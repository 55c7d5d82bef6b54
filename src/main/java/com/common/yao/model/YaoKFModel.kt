/*
 * Carries init_info only; it stays null when none is sent.
 */
package com.common.yao.model

/** What opens a customer-service chat: [init_info], the chat's starting information. */
class YaoKFModel : YaoModel() {
    var init_info: String? = null
}
