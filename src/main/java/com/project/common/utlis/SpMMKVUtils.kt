package com.project.common.utlis

/** The name the screens use for SpUtils. */
typealias SpMMKVUtils = SpUtils
