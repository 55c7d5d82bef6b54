/*
 * Provides a base for cart pages built on YaoFragment, plus small top-level helpers that cart code
 * shares. A subclass supplies its layout id and names its view model as the generic argument.
 * createViewModel reads that argument from the generic superclass, so the subclass must extend
 * this class directly with a concrete type. loadData runs the observer step before the work step.
 * The top-level functions give cart screens one way to set the status bar, click listeners,
 * toasts, a bottom confirm dialog and price text.
 */
package com.talratra.module.user.view.cart

import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.util.dpToPxInt
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.ToastUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.ShoppingCartModel
import com.common.yao.service.IUserService
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.widget.AlertBottomDialog
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import java.lang.reflect.ParameterizedType

/**
 * A page laid out from [layoutResId] that shows its own loading state: once its view is made it
 * observes its view model ([initLiveData]) and starts its work ([startWork]).
 */
abstract class AbsDragClientFragment<VM : BaseViewModel> : YaoFragment<VM>() {
    abstract val layoutResId: Int

    override fun getLayoutId(): Int = layoutResId

    /**
     * Returns false, so the base class is never told this page is loading.
     */
    override fun isLoading(): Boolean = false

    /** The view model of the type this page names. */
    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): BaseViewModel =
        ViewModelProvider(this).get((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>)

    /**
     * Observers are attached first, so a result that startWork's requests post to a LiveData
     * already has a listener.
     */
    override fun loadData() {
        initLiveData()
        startWork()
    }

    /**
     * Both hooks do nothing by default, so a subclass overrides only the steps it needs.
     */
    open fun initLiveData() {}

    open fun startWork() {}

    open fun initData() {}

    /**
     * Looks up a child of this fragment's root view. It returns null before the view exists or
     * after it is gone, as well as when no child has that id.
     */
    fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    /** True when no user is signed in; the click then goes to the login screen instead. */
    fun isUserInfoNullByClick(): Boolean {
        // A missing user service counts as not logged in, because null == true is false.
        if (ARouter.getInstance().navigation(IUserService::class.java)?.isLogin() == true) return false
        // The login route opens on top of the current activity. The caller gets true and should
        // drop its click.
        ARouter.getInstance().build("/login/login").navigation(requireActivity())
        return true
    }

    /** Whether this place refuses cart actions; every place takes them here. */
    fun shouldCatchException(): Boolean = false

    /**
     * Posts value on the LiveEventBus channel named key. The default value is for signals whose
     * observers ignore the payload.
     */
    fun obtainEventBusAndPost(key: String, value: Any = "") {
        LiveEventBus.get<Any>(key).post(value)
    }

    /** Shows [view]'s text at [textSize] sp in the app's red gradient. */
    fun setupGradientTextSchool(view: TextView?, textSize: Int) {
        // A null view leaves nothing changed.
        view ?: return
        view.textSize = textSize.toFloat()
        // The gradient's width is the text measured after the new size is set. If the text changes
        // later, call this again so the gradient covers it. The colour runs from color_ff5337 on
        // the left to color_ff4c2e on the right, and CLAMP holds the end colour past that width.
        view.paint.shader = LinearGradient(0f, 0f, view.paint.measureText(view.text.toString()), 0f,
            color(R.color.color_ff5337), color(R.color.color_ff4c2e), Shader.TileMode.CLAMP)
    }

    /**
     * Resolves a colour resource with this fragment's context. requireContext throws if the
     * fragment is not attached.
     */
    fun color(id: Int): Int = ContextCompat.getColor(requireContext(), id)

    /**
     * Converts dp to whole pixels through the shared dpToPxInt helper.
     */
    fun dip(value: Int): Int = dpToPxInt(value)
}

/** The status bar of a screen, set as [block] says. */
fun Activity.immersion(block: Immersion.() -> Unit) {
    // The block only records settings on the wrapper. init runs once afterwards, so everything the
    // block set is applied in one step.
    Immersion(ImmersionBar.with(this)).apply(block).bar.init()
}

/**
 * Wraps an ImmersionBar so the immersion block can set options as properties.
 */
class Immersion(val bar: ImmersionBar) {
    var fitsSystemWindows = false
        set(value) {
            field = value
            bar.fitsSystemWindows(value)
        }

    fun reset() {
        bar.reset()
    }
}

fun View.onClick(block: (View) -> Unit) = setOnClickListener(block)

fun Activity.showShortToast(msg: String) = ToastUtils.show(msg)

fun Activity.handleThrowable(throwable: Throwable) = ToastUtils.show(throwable.message)

/** Asks [message]; [onConfirm] runs on [confirm]. */
fun Activity.showSelectDialog(title: String, message: String, confirm: String, cancel: String, onConfirm: () -> Unit) {
    // The receiver must be a FragmentActivity, because the cast that reaches its fragment manager
    // throws otherwise. The dialog's title text is message, cancel labels the negative button, and
    // confirm labels the button that runs onConfirm.
    AlertBottomDialog().apply {
        setTitle(message)
        setNegativeButton(cancel)
        setPositionButton(confirm, onConfirm)
    }.show((this as FragmentActivity).supportFragmentManager)
}

/** The total as the server gives it. */
fun ShoppingCartModel.PriceModel.priceFormat(): String = total_price ?: "0"

/** A price without trailing zero decimals: "12.50" gives "12.5", "12.00" gives "12". */
fun String.process(): String = if (contains('.')) trimEnd('0').trimEnd('.') else this
