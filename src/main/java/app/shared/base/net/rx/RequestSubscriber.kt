package app.shared.base.net.rx

/** The request helper under the name the scheme filter uses. */
typealias RequestSubscriber = com.common.base.rx.RxHelper
