package com.talratra.model

/** The blank first cell of the flash sale strip. */
class FlashSaleFirstSpaceItem
