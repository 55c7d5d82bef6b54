/*
 * Lets page JavaScript set the host activity's title from a JSON title field, or finish web
 * activities in AppManager.activityStack chosen by a step count.
 */
package app.jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.common.base.AppManager
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.YaoWebActivity
import org.json.JSONObject
import kotlin.math.absoluteValue

class JsNavigationBridge(activity: YaoActivity<*>)  {
    var  activity:YaoActivity<*> = activity

    val mhandler: Handler = Handler(Looper.getMainLooper())
    //    设置标题
    @JavascriptInterface
    fun setNavigationBarTitle(msg: Any) {
        activity.setTitleText((msg  as JSONObject).getString("title"))
    }

    //设置关闭页面参数
    //step为页面的索引值，-1代表上一页
    @JavascriptInterface
    fun windowClose(msg:Any) {
       val step= (msg  as JSONObject).getInt("step")
        if(step>=0){
            // Finishes web activities among the first step entries of the stack, or among all of
            // them if step exceeds its size.
            AppManager.activityStack.take(step).forEach(){
                if (it is YaoWebActivity){
                    it.finish()
                }
            }
        }else{
            val absoluteStep=step.absoluteValue;
            val size=AppManager.activityStack.size
            // Covers the step.absoluteValue entries just below the last entry, which stays open;
            // with size 5 and step -2 this is indices 2 and 3.
            AppManager.activityStack.subList(size-absoluteStep-1,size-1).forEach {
                if (it is YaoWebActivity){
                    it.finish()
                }
            }

        }
    }

}
