/*
 * Starts the Sobot chat. The extension forwards to KefuKt so that Java has a static entry, and a
 * null model sets params to null.
 */
package app.guard

import android.content.Context
import com.common.yao.model.YaoKFModel
import com.sobot.chat.SobotApi
import com.sobot.chat.api.model.Information

/** Opens the customer-service chat, started with the model's [YaoKFModel.init_info]. */
fun Context.startChat(model: YaoKFModel?) = KefuKt.startChat(this, model)

object KefuKt {
    @JvmStatic
    fun startChat(context: Context, model: YaoKFModel?) {
        SobotApi.startSobotChat(context, Information().apply { params = model?.init_info })
    }
}
