package com.common.base.rx.api

/** The answer of the home test endpoint. */
class HomeData
