/*
 * Builds the send's parameters from the activity's fields and text, then starts the send through
 * the activity's view model, once the upload has given its urls.
 */
package com.talratra.module.user.view.blueprint

import android.widget.EditText
import com.talratra.module.user.R
import io.reactivex.functions.Consumer
import java.util.TreeMap

/** Sends the blueprint with its pictures: the remote ones it had and the ones just uploaded. */
class SendSuccessConsumer(private val stateObserver: SendStateObserver, private val remoteUrls: List<String>) : Consumer<List<String>> {
    override fun accept(uploaded: List<String>) {
        val activity = stateObserver.activity
        // A TreeMap keeps the parameter keys sorted.
        val params = TreeMap<String, String>()
        // Missing ids and a missing score are sent as empty strings, not left out.
        params["goods_id"] = activity.goodsId ?: ""
        params["order_number"] = activity.orderNumber ?: ""
        params["comments_id"] = activity.commentsId ?: ""
        params["score"] = activity.score ?: ""
        params["comments"] = (activity.findCachedViewById(R.id.et_comment) as EditText).text.toString()
        // Remote urls come first, then uploaded ones: ["a"] and ["b", "c"] give "a,b,c".
        params["img"] = (remoteUrls + uploaded).joinToString(",")
        // Loading stays on until the sentBlueprint observer clears it.
        activity.setLoading(true)
        activity.viewModel.sendBlueprint(params)
    }
}
