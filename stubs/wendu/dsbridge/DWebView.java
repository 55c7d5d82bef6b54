// Stand-in for DSBridge's DWebView (served by no Maven registry): a WebView whose page calls the
// API objects added here through the bridge object "_dsbridge" of the app's web screen.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.common.yao.view.base.YaoWebActivity;

import java.util.ArrayList;
import java.util.List;

public class DWebView extends WebView {
    private final List<Object> apis = new ArrayList<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new YaoWebActivity.JsBridge(this, apis), "_dsbridge");
    }

    /** Adds an API object whose @JavascriptInterface methods the page may call (the namespace is not used). */
    public void addJavascriptObject(Object object, String namespace) {
        // Real DSBridge keys objects by namespace, so a second object under the same namespace
        // replaces the first; this stub appends every object.
        apis.add(object);
    }
}
