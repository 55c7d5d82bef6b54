/*
 * Shows and sends a blueprint. initView fills the goods header, five score cells and a
 * three-column grid of picture and add cells. showStatus then sets what is editable from status:
 * null means editable and "2" shows the refusal. Submit checks the pictures, score and text,
 * copies them into comments and imageUrls, and sets sendState, whose observer registered in
 * initView carries the send on. The view model's sentBlueprint answer either shows cl_fail, or
 * posts the blueprint events, opens the success screen and finishes. Each click listener hands its
 * click to AspectManager.aroundClick, and its companion holds the work in onClickBody.
 */
package com.talratra.module.user.view.blueprint

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.blueprint.patch.SendBlueprintActivityFPatch
import app.blueprint.patch.SendBlueprintActivityHPatch
import app.blueprint.patch.SendBlueprintActivityIPatch
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.ToastUtils
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.BlueprintPreviewVB
import com.talratra.module.user.itemviewbinder.SendBlueprintAddVB
import com.talratra.module.user.model.SendBluePrintAddModel
import com.talratra.module.user.model.SendBluePrintPreviewModel
import com.talratra.module.user.view.blueprint.viewmodel.BlueprintViewModel
import io.reactivex.disposables.CompositeDisposable
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Sends a blueprint (a photo review) of a goods: up to six pictures, a score of five faces and a
 * text. Opened with status "0" (under review) or "2" (refused, with its reason) it shows one already
 * sent; a refused one can be edited and sent again.
 */
@Route(path = "/user/send_blueprint", name = "发布晒图")
class SendBlueprintActivity : YaoActivity<BlueprintViewModel>() {
    /**
     * blueprintUris holds every picture in the grid; initView makes it non-null, so
     * onActivityResult and showStatus can rely on a list.
     */
    @JvmField var blueprintUris: ArrayList<String>? = null
    @JvmField var comments: String? = null
    @JvmField var commentsId: String? = null
    /**
     * A null score counts as no score, both in updateStatus and in the submit checks.
     */
    @JvmField var score: String? = null
    @JvmField var goodsId: String? = null
    @JvmField var orderNumber: String? = null
    @JvmField var goodsImg: String? = null
    @JvmField var goodsTitle: String? = null
    @JvmField var blueprintRule: String? = null
    @JvmField var blueprintFailReason: String? = null
    /**
     * status null means the blueprint can be edited; "2" shows the refusal box; any other value,
     * such as "0", shows the blueprint read-only with submit hidden.
     */
    @JvmField var status: String? = null

    /** The pictures being sent: remote urls and local uris. */
    var imageUrls: List<String>? = null

    /**
     * True while a send runs; it is changed only through setLoading, which also shows or hides
     * ll_progress.
     */
    private var loading = false
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter()
    private val disposables = CompositeDisposable()
    /**
     * Carries the pictures to send from the submit click to the observer registered in initView;
     * in this class it is set only after every submit check passes.
     */
    private val sendState = MutableLiveData<Any?>()
    /**
     * One instance is kept, because showStatus sets its verifyStatus on every run.
     */
    private val previewVB by lazy(BlueprintPreviewVbFactory(this))

    override fun getLayoutId() = R.layout.user_activity_send_blueprint

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(BlueprintViewModel::class.java)

    override fun initView() {
        // A missing list becomes an empty one, so later additions from the album have somewhere to
        // go.
        if (blueprintUris == null) blueprintUris = ArrayList()
        findViewById<GImageView>(R.id.iv_goods).loadImage(goodsImg)
        findViewById<TextView>(R.id.tv_goods_title).text = goodsTitle
        findViewById<TextView>(R.id.tv_rule).text = blueprintRule
        // The text is set before showStatus runs, so the updateStatus call in showStatus already
        // sees it.
        findViewById<EditText>(R.id.et_comment).setText(comments)
        initComment()
        // Previews and the add cell are told apart by their model class.
        adapter.register(SendBluePrintPreviewModel::class.java, previewVB)
        adapter.register(SendBluePrintAddModel::class.java, BlueprintAddVbFactory(this).invoke())
        adapter.items = items
        findViewById<RecyclerView>(R.id.rv_blueprint).apply {
            // Three columns, matching getImageSize, which splits the screen width less 40dp into
            // three.
            layoutManager = GridLayoutManager(this@SendBlueprintActivity, 3)
            adapter = this@SendBlueprintActivity.adapter
        }
        findViewById<FrameLayout>(R.id.cl_fail).setOnClickListener(FailLayoutClickListener(this))
        findViewById<TextView>(R.id.tv_edit).setOnClickListener(ToggleClickListener(this))
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(SubmitClickListener(this))
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        // With this activity as owner, the observer gets a value only while the activity is
        // started.
        sendState.observe(this, SendStateObserver(this))
        // Runs last, so the grid, the texts and the submit button reflect the fields set above.
        showStatus()
    }

    override fun observeViewModel() {
        viewModel.sentBlueprint.observe(this, Observer {
            // Loading is cleared on both outcomes before anything else.
            setLoading(false)
            // A null value means the send failed; the screen stays open with cl_fail shown.
            if (it == null) {
                findViewById<FrameLayout>(R.id.cl_fail).visibility = View.VISIBLE
                return@Observer
            }
            // Both events carry the comments_id the server returned, and the same id is passed to
            // the success screen.
            LiveEventBus.get<Any>("blueprint_change").post(it.comments_id)
            LiveEventBus.get<Any>("blueprint_next").post(it.comments_id)
            ARouter.getInstance().build("/user/send_blueprint_success").withString("comments_id", it.comments_id).navigation()
            finish()
        })
    }

    /** The five score faces, each a cell of ll_comment. */
    private fun initComment() {
        val ll = findViewById<LinearLayout>(R.id.ll_comment)
        repeat(5) {
            // With attachToRoot false, the cell takes ll's layout params but is attached only by
            // addView.
            val cell = LayoutInflater.from(this).inflate(R.layout.user_item_blueprint_comment, ll, false)
            // Each listener gets its cell's index, from 0 to 4.
            cell.setOnClickListener(RatingClickListener(it, this))
            ll.addView(cell)
        }
        // A score already given shows as if its face had been tapped.
        score?.toIntOrNull()?.takeIf { it in 1..5 && status == null }?.let { ll.getChildAt(it - 1).performClick() }
    }

    /** The pictures, the add cell while there is room and editing is open, and the review state. */
    private fun showStatus() {
        // items is rebuilt from blueprintUris on every call, so a change to blueprintUris shows
        // only after the next showStatus.
        items.clear()
        blueprintUris?.forEach { items.add(SendBluePrintPreviewModel(it)) }
        // With five pictures the add cell becomes the sixth cell; with six or more pictures, or
        // when not editable, there is no add cell.
        if (status == null && items.size < 6) items.add(SendBluePrintAddModel(""))
        // Set before notifyDataSetChanged, so the rebound previews see the new status.
        previewVB.verifyStatus = status
        adapter.notifyDataSetChanged()
        findViewById<FrameLayout>(R.id.cl_check_error).visibility = if (status == "2") View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_fail_reason).text = blueprintFailReason
        // Only status null allows typing and shows the submit button.
        findViewById<EditText>(R.id.et_comment).isEnabled = status == null
        findViewById<TextView>(R.id.tv_submit).visibility = if (status == null) View.VISIBLE else View.GONE
        updateStatus(this)
    }

    /**
     * Width of one grid cell in pixels: on a 1080 px screen at density 3, (1080 - 120) / 3 = 320.
     */
    fun getImageSize(): Int = (resources.displayMetrics.widthPixels - (resources.displayMetrics.density * 40).toInt()) / 3

    /**
     * Returns the live list the adapter shows, not a copy, so a change to it needs a notify on the
     * adapter.
     */
    fun getItems(): MutableList<Any> = items

    /** Editing waits while the blueprint is being sent. */
    fun isEditLocked(): Boolean = loading

    /**
     * Set to true by SendSuccessConsumer before sending, and back to false by the sentBlueprint
     * observer.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        findViewById<LinearLayout>(R.id.ll_progress).visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun disposables(): CompositeDisposable = disposables

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8: the pictures added from the blueprint album.
        if (requestCode != 8 || resultCode != Activity.RESULT_OK) return
        // Missing data, or a missing extra, ends here without any change.
        val added = data?.getStringArrayListExtra("blueprint_uris") ?: return
        // New pictures go after the existing ones; showStatus then drops the add cell once there
        // are six or more.
        blueprintUris?.addAll(added)
        showStatus()
    }

    override fun onDestroy() {
        // clear disposes every subscription the set holds.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        fun getAdapter(activity: SendBlueprintActivity): MultiTypeAdapter = activity.adapter

        /** Sending is open once there is a picture, a score and a text. */
        fun updateStatus(activity: SendBlueprintActivity) {
            // Ready only with a picture, a non-null score and non-blank text: three pictures with
            // score "5" and a text of "  " stay unselected.
            val ready = !activity.blueprintUris.isNullOrEmpty() && activity.score != null
                    && activity.findViewById<EditText>(R.id.et_comment).text.isNotBlank()
            // isSelected changes only the button's look; the submit click checks everything again
            // on its own.
            activity.findViewById<TextView>(R.id.tv_submit).isSelected = ready
        }

        /** Factory of the static part of a click of this screen, as the woven listeners make them. */
        private fun clickPart(listener: Class<*>, lambda: String, line: Int): JoinPoint.StaticPart {
            // Builds, with AspectJ's Factory, the static join point of a listener's onClick(View
            // it); each listener builds its own once, in its companion.
            val factory = Factory("SendBlueprintActivity.kt", listener)
            return factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.talratra.module.user.view.blueprint.SendBlueprintActivity\$$lambda", "android.view.View", "it", "", "void"), line)
        }
    }

    /** Edits a refused blueprint again: the pictures, score and text open for changes. */
    class ToggleClickListener(val activity: SendBlueprintActivity) : View.OnClickListener {
        /**
         * The static part is built once per listener class, and every click makes a fresh join
         * point from it in onClick.
         */
        companion object {
            private val joinPoint = clickPart(ToggleClickListener::class.java, "initStatus\$1", 200)

            @JvmStatic
            fun onClickBody(listener: ToggleClickListener, view: View, joinPoint: JoinPoint) {
                // Clearing status makes showStatus enable the text, show submit and add the add
                // cell.
                listener.activity.status = null
                listener.activity.showStatus()
            }
        }

        override fun onClick(view: View) {
            // The click is not handled here; it goes to AspectManager.aroundClick, wrapped with
            // the listener, the view and a join point made from the static part.
            AspectManager.aspectOf().aroundClick(SendBlueprintActivityFPatch(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
        }
    }

    /** Sends the blueprint, refused without a picture or a text. */
    class SubmitClickListener(val activity: SendBlueprintActivity) : View.OnClickListener {
        companion object {
            private val joinPoint = clickPart(SubmitClickListener::class.java, "initSubmit\$1", 230)

            @JvmStatic
            fun onClickBody(listener: SubmitClickListener, view: View, joinPoint: JoinPoint) {
                val activity = listener.activity
                when {
                    // A send already running ignores the tap without a message. The checks after
                    // it run in order, so only the first missing item is reported.
                    activity.isEditLocked() -> return
                    activity.blueprintUris.isNullOrEmpty() -> ToastUtils.show("请至少上传一张图片")
                    activity.score == null -> ToastUtils.show("请给商品打分")
                    activity.findViewById<EditText>(R.id.et_comment).text.isBlank() -> ToastUtils.show("请填写晒图内容")
                    else -> {
                        activity.comments = activity.findViewById<EditText>(R.id.et_comment).text.toString()
                        // The copy keeps what is sent fixed even if blueprintUris changes later;
                        // the non-null assertion holds because the emptiness check above passed.
                        activity.imageUrls = ArrayList(activity.blueprintUris!!)
                        // Setting sendState delivers the list to the observer registered in
                        // initView.
                        activity.sendState.value = activity.imageUrls
                    }
                }
            }
        }

        override fun onClick(view: View) {
            AspectManager.aspectOf().aroundClick(SendBlueprintActivityHPatch(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
        }
    }

    /** Leaves the screen without sending. */
    class CancelClickListener(val activity: SendBlueprintActivity) : View.OnClickListener {
        companion object {
            private val joinPoint = clickPart(CancelClickListener::class.java, "initSubmit\$2", 240)

            @JvmStatic
            fun onClickBody(listener: CancelClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.finish()
            }
        }

        override fun onClick(view: View) {
            AspectManager.aspectOf().aroundClick(SendBlueprintActivityIPatch(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
        }
    }
}
