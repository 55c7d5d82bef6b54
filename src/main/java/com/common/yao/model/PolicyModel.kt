/*
 * Both fields stay null when the answer omits them.
 */
package com.common.yao.model

/** A policy text (privacy policy, account deletion notes): a title and its parts. */
class PolicyModel : YaoModel() {
    var title: String? = null
    var body: List<PolicyItemModel>? = null
}
