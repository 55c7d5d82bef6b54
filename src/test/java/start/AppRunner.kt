/*
 * Runs the app under Robolectric from the launcher, the way a user's device does, and reads and
 * acts on the screens it opens. launch and route open a screen, and follow waits for the next
 * screen the app starts and opens it. click and tap act on a view found by its text, and each ends
 * with settle so the looper and background work catch up. Opened activities are kept with their
 * controllers so comeBack can replay leaving and returning. Views are found by text across the
 * activity's window and its showing dialogs, topmost window first.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.Backend
import calendar.CalendarProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.net.ServerSocket

/**
 * Drives the app under Robolectric the way a user's device would: starts the stand-in backend,
 * opens the launcher activity, follows the screens the app starts, and reads what a screen shows.
 */
object AppRunner {
    var server: Backend? = null
        private set

    /** Starts the stand-in backend at the app's server address (the yao.server setting), once. */
    fun startBackend() {
        // Only the first call starts a server; later calls return at once.
        if (server != null) return
        // Without the yao.server property it uses the local default and sets the property to it,
        // so later reads get the same address.
        val url = System.getProperty("yao.server") ?: "http://127.0.0.1:18080/".also { System.setProperty("yao.server", it) }
        val port = url.substringAfterLast(':').trimEnd('/').toInt()
        // If the port can't be bound because it is already in use, no server is started here and
        // server stays null.
        val free = try { ServerSocket(port).close(); true } catch (e: Exception) { false }
        if (free) server = Backend.start(port)
    }

    /**
     * Gives the device the Android id a phone has. Robolectric's settings have none, and it does not pass
     * `Settings.System` reads of `android_id` on to `Settings.Secure` as Android does.
     */
    fun device() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        if (Settings.System.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
            // Both tables get the id, so a read through either one finds it.
            Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        }
    }

    /** Opens the activity the launcher intent resolves to, as the home screen of a device does; the phone's calendar is the stand-in's. */
    fun launch(): Activity {
        device()
        // Calendar reads and writes go to CalendarProvider under the calendar authority.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return open(intent.setClassName(app, info.name))
    }

    /** Opens the screen of an ARouter route (or deep link) from [from]; a link from another app (`fromApp`) comes in through the manifest's link entry. */
    fun route(from: Activity, path: String): Activity {
        if (path.contains("fromApp")) {
            val app = RuntimeEnvironment.getApplication()
            val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(path))
            // The VIEW intent goes to whichever activity the manifest resolves it to, and then the
            // screen that activity starts is followed.
            return follow(open(link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)))
        }
        // A path with a scheme goes to ARouter as a URI; any other path goes as a route path.
        if (path.contains("://")) ARouter.getInstance().build(android.net.Uri.parse(path)).navigation(from)
        else ARouter.getInstance().build(path).navigation(from)
        return follow(from)
    }

    /** Lets the app's threads and the main looper run until the app has started another screen (or 10 s pass). */
    fun follow(from: Activity, timeoutMs: Long = 10_000): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each pass runs one settle round, about 50 ms, then takes the next started intent,
            // which Robolectric removes from its queue once it is read.
            settle(1)
            val next = app.nextStartedActivity
            if (next != null) return open(next)
        }
        // If no new screen starts in time, the caller gets back the screen it passed in.
        return from
    }

    /** The controllers of the screens opened, which take a screen through the system's lifecycle. */
    private val controllers = HashMap<Activity, ActivityController<Activity>>()

    fun open(intent: Intent): Activity {
        device()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through create, start, post-create, resume and visible.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        // The controller is kept by activity so that comeBack can drive its lifecycle later.
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    /** The user leaves [activity] for another app (a share's target) and comes back to it. */
    fun comeBack(activity: Activity) {
        // getValue throws for an activity that was not opened through open.
        controllers.getValue(activity).pause().stop().restart().resume()
        settle()
    }

    /** Runs the main looper while the app's background work (HTTP, interceptors) finishes. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            // Each round runs what the main looper has due, then sleeps 50 ms so background
            // threads can post their results; 20 rounds take about 1 s.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The windows of a screen: the activity's and those of the dialogs it shows. */
    fun windows(activity: Activity): List<View> {
        // The dialogs counted are those of DialogFragments, anywhere in the fragment tree, that
        // are showing.
        val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.let { all(it.fragments) }.orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
        return listOf(activity.window.decorView) + dialogs
    }

    /**
     * Lists each fragment and then its child fragments, depth first.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** The texts of the visible views of a screen, in layout order. */
    fun texts(activity: Activity): List<String> = windows(activity).flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        // A view that is not shown hides its whole subtree.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Saves the screen as a PNG where Robolectric draws natively; returns false where it cannot. */
    fun screenshot(activity: Activity, file: File): Boolean {
        if (GraphicsMode.Mode.NATIVE != org.robolectric.config.ConfigurationRegistry.get(GraphicsMode.Mode::class.java)) return false
        val root = activity.window.decorView
        // A window that is not yet laid out has no size to draw.
        if (root.width == 0 || root.height == 0) return false
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // All windows draw onto one bitmap with the activity first, so dialogs come out over it.
        windows(activity).forEach { it.draw(Canvas(bitmap)) }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return true
    }

    /** Clicks the first visible view of a screen (dialogs included) whose text is [text]. */
    fun click(activity: Activity, text: String): Boolean {
        val view = find(activity, text) ?: return false
        view.performClick()
        settle()
        return true
    }

    /** Taps that view as a finger does: a label that isn't clickable passes the tap to the clickable view around it. */
    fun tap(activity: Activity, text: String): Boolean {
        val view = find(activity, text) ?: return false
        // Walks up from the label to the first clickable ancestor, or to the root if none is
        // clickable.
        generateSequence(view) { it.parent as? View }.first { it.isClickable || it.parent !is View }.performClick()
        settle()
        return true
    }

    /** The row of a list that shows [text]. */
    fun card(activity: Activity, text: String): View =
        generateSequence(find(activity, text)) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }

    private fun find(activity: Activity, text: String): View? {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text?.toString()?.trim() == text -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // Windows are searched from last to first, so a showing dialog is searched before the
        // activity under it.
        return windows(activity).asReversed().firstNotNullOfOrNull { find(it) }
    }
}
