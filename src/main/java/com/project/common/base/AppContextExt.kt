package com.project.common.base

import android.content.Context

/** Function form of appContext. */
fun getAppContext(): Context = appContext
