package app.common.base.http.rx

/** The request helper under the name the login screens use. */
typealias HttpHelper = com.common.base.rx.RxHelper
