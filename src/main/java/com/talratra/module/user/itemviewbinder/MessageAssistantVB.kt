/*
 * Renders one message-detail row in a multitype RecyclerView list: a time label above a vertical
 * stack of sub-entries. Every sub-entry is inflated again on each bind. Each one shows HTML text
 * whose links become colored clickable spans, a rounded image loaded through Glide, and a
 * whole-entry click that opens its href. The ViewHolder caches only the time label and the
 * container, so child views are rebuilt rather than reused.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.common.base.util.ClipboardHelper
import com.common.base.view.GImageView
import app.guard.LinkRouter
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.MessageDetailItemModel

class MessageAssistantVB(val context: Context) :
    ItemViewBinder<MessageDetailItemModel, MessageAssistantVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MessageDetailItemModel) {
        val tvTime = holder.tv_time
        tvTime.text = item.time
        val llMsg = holder.ll_msg
        //清空之前添加的消息视图
        llMsg.removeAllViews()
        // With an empty items list the container stays empty and only the time is shown.
        item.items.forEachIndexed { index, data ->
            val content = LayoutInflater.from(holder.itemView.context).inflate(
                R.layout.user_item_message_assistant,
                holder.ll_msg, false
            ).apply {
                this.findViewById<TextView>(R.id.tv_content).text =
                    getClickableHtml(data.content)
                // Without LinkMovementMethod the ClickableSpans would still be colored but would
                // not respond to taps.
                this.findViewById<TextView>(R.id.tv_content).movementMethod =
                    LinkMovementMethod.getInstance()
                // The corner radius is 2 dp, converted to pixels by ClipboardHelper.dp2px.
                Glide.with(holder.itemView.context).load(data.img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(ClipboardHelper.dp2px(2)))).into(
                        findViewById<GImageView>(R.id.iv_msg)
                    )
                setOnClickListener {
                    val href = data.href
                    // An empty href leaves the entry with a click listener that does nothing.
                    if (!TextUtils.isEmpty(href)) {
                        //http(s) 链接用内置网页打开，其余按路由跳转
                        if (href.startsWith("http://") || href.startsWith("https://")) {
                            ARouter.getInstance().build("/webview/yaoWeb").withString("url", href).navigation()
                        } else {
                            // Any href without an http(s) prefix is parsed as a URI and handed to
                            // ARouter as the route.
                            ARouter.getInstance().build(Uri.parse(href)).navigation()
                        }
                    }
                }
                // Because entries are freshly inflated, only the last one hides its divider and
                // the others keep the layout's default.
                if (index == item.items.size - 1) {
                    //最后一项不要分割线
                    this.findViewById<View>(R.id.view_line).visibility = View.GONE
                }
            }
            llMsg.addView(content) //填充内容
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.user_item_message_detail,
                parent,
                false
            )
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_time = itemView.findViewById<TextView>(R.id.tv_time)
        val ll_msg = itemView.findViewById<LinearLayout>(R.id.ll_msg)
    }

    //把 html 中的超链接替换成可点击的 span
    fun getClickableHtml(html: String): CharSequence {
        // Anchor tags in the markup come back as URLSpan objects, which are collected over the
        // whole text.
        val fromHtml = Html.fromHtml(html)
        return SpannableStringBuilder(fromHtml).apply {
            val spans = getSpans(0, fromHtml.length, URLSpan::class.java)
            // Each URLSpan is replaced by a clickable version and then removed, so the link text
            // keeps only the new click and color behavior.
            spans.forEach {
                makeSpanClickable(this, it)
                removeSpan(it)
            }
        }
    }

    //在超链接的位置加上点击跳转和高亮颜色
    fun makeSpanClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        // Start, end and flags are read here, while the URLSpan is still attached, so the new
        // spans cover exactly the same characters.
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Taps inside the text go through LinkRouter with the anchor's URL, separate from
                // the entry's own href routing.
                LinkRouter.openLink(urlSpan.url)
            }
        }
        clickableHtmlBuilder.setSpan(clickable, start, end, flags)
        // The highlight color comes from the Context passed to the constructor.
        clickableHtmlBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FEB845)),
            start,
            end,
            flags
        )
    }
}
