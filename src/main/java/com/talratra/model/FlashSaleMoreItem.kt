package com.talratra.model

/** The "more" cell at the end of the flash sale strip. */
class FlashSaleMoreItem
