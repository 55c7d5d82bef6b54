package com.common.yao.JsApi

/** The API object the demo screen hands its web page; it offers the page no method of its own. */
class JsBridgeApi
