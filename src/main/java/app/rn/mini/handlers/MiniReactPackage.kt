/*
 * Supplies the React Native bridge with the mini program's native modules and view managers. Each
 * factory first builds a fixed list of built-in entries and then appends whatever the package from
 * MiniApi.getReactPackage() creates from the same context. Extra entries therefore always come
 * after the built-ins. When that lookup yields null, only the built-in entries are returned.
 */
package app.rn.mini.handlers

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.modules.bridge.MiniBridgeModule
import com.torveria.duapp.modules.rn.modules.event.MiniEventModule
import com.torveria.duapp.modules.rn.modules.file.MiniFileModule
import com.torveria.duapp.modules.rn.modules.info.MiniDeviceInfoModule
import com.torveria.duapp.modules.rn.modules.media.MiniMediaToolModule
import com.torveria.duapp.modules.rn.modules.navigator.DUNavigationBar
import com.torveria.duapp.modules.rn.modules.storage.MiniStorageModule
import com.torveria.duapp.modules.rn.modules.system.MiniSystemServiceModule
import com.torveria.duapp.modules.rn.views.banner.BannerViewManager
import com.torveria.duapp.modules.rn.views.dropdown.AnimateDropDownViewManager
import com.torveria.duapp.modules.rn.views.navigator.DUNavigationBarManager
import com.torveria.duapp.modules.rn.views.navigator.DUNavigationBarTitleViewManger
import com.torveria.duapp.modules.rn.views.openview.RectOpenViewManager
import com.torveria.duapp.modules.rn.views.pagebar.DUMiniPageBarItemViewManager
import com.torveria.duapp.modules.rn.views.pagebar.DUMiniPageBarViewManager
import com.torveria.duapp.modules.rn.views.picker.ReactPickerViewManager
import com.torveria.duapp.modules.rn.views.swiper.DUMiniSwiperItemViewManager
import com.torveria.duapp.modules.rn.views.swiper.DUMiniSwiperViewManager

class MiniReactPackage : ReactPackage {
	/**
	 * Creates new instances on every call, and each of the eight built-in modules is bound to
	 * reactContext.
	 */
	override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
		//添加所有的Module, 用法见各自的实现
		val modules = mutableListOf<NativeModule>(
			MiniSystemServiceModule(reactContext),
			MiniDeviceInfoModule(reactContext),
			MiniFileModule(reactContext),
			MiniStorageModule(reactContext),
			MiniEventModule(reactContext),
			MiniMediaToolModule(reactContext),
			DUNavigationBar(reactContext),
			MiniBridgeModule(reactContext)
		)

		// A null extension package adds nothing. Otherwise its modules are appended without
		// checking for names already in the list.
		MiniApi.getReactPackage()?.let {
			for (mod in it.createNativeModules(reactContext)) {
				modules.add(mod)
			}
		}

		// For example, an extension package that creates two modules makes this list ten long,
		// with those two at the end.
		return modules
	}

	/**
	 * Creates ten built-in view managers on each call. Unlike the modules, they take no context.
	 */
	override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
		val views = arrayListOf<ViewManager<*, *>>()
		views.add(ReactPickerViewManager())
		views.add(AnimateDropDownViewManager())
		views.add(BannerViewManager())
		views.add(RectOpenViewManager())
		views.add(DUNavigationBarManager())
		views.add(DUNavigationBarTitleViewManger())
		views.add(DUMiniSwiperItemViewManager())
		views.add(DUMiniSwiperViewManager())
		views.add(DUMiniPageBarViewManager())
		views.add(DUMiniPageBarItemViewManager())
		// Looked up separately from createNativeModules, so each list uses whatever this
		// particular call returns.
		MiniApi.getReactPackage()?.let {
			for (mod in it.createViewManagers(reactContext)) {
				views.add(mod)
			}
		}

		return views
	}
}
