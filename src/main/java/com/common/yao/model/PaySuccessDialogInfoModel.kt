package com.common.yao.model

/** What the pay-success dialog shows; the server sends it inside [PaySuccessDialogModel]. */
class PaySuccessDialogInfoModel : YaoModel()
