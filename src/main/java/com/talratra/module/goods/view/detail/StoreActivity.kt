package com.talratra.module.goods.view.detail

import androidx.appcompat.app.AppCompatActivity

/**
 * The brand store screen that a brand sale's detail starts with the store's ids. No file of that
 * screen stands in this code; the class only gives startStore's intent a target.
 */
class StoreActivity : AppCompatActivity()

/** The topic screen a brand sale's detail starts with its cover and link; as with [StoreActivity], no file of it stands here. */
class TopicDetailActivity : AppCompatActivity()
