/*
 * Tours the app instead of checking it: assumeTrue skips the run unless yao.start is set. Each
 * step it takes (launch, optional consent, optional route) is followed by show, which prints the
 * reached screen's class and texts and, when screenshot reports success, the picture's path.
 */
package start

import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (not a test; it runs only when -Dyao.start is given):
 *   mvn -B test -Dtest=StartApp -Dyao.start [-Dyao.agree] [-Dyao.route=/path | app://host/path?..] [-Dyao.shots=dir]
 * starts the stand-in backend, opens the app from its launcher, and prints each screen it reaches:
 * its texts, and a PNG of it where Robolectric draws natively. With yao.agree it accepts the privacy
 * policy and follows the app to its next screen; with yao.route it then opens that route or link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        assumeTrue(System.getProperty("yao.start") != null)
        AppRunner.startBackend()
        var screen = AppRunner.launch()
        show(screen, 1)
        // The consent step moves on only when the button was found and clicked; otherwise any
        // route below opens from the first screen.
        if (System.getProperty("yao.agree") != null && AppRunner.click(screen, "同意并继续")) {
            screen = AppRunner.follow(screen)
            show(screen, 2)
        }
        // An empty yao.route counts as not given.
        System.getProperty("yao.route")?.takeIf { it.isNotEmpty() }?.let {
            screen = AppRunner.route(screen, it)
            show(screen, 3)
        }
    }

    private fun show(screen: android.app.Activity, n: Int) {
        println("== screen $n: ${screen.javaClass.name}")
        AppRunner.texts(screen).forEach { println("  $it") }
        val png = File(System.getProperty("yao.shots", "target/screens"), "screen-$n.png")
        if (AppRunner.screenshot(screen, png)) println("  (picture: $png)")
    }
}
