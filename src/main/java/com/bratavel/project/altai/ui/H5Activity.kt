package com.bratavel.project.altai.ui

/** 应用内网页: the same screen as WmWebViewActivity; `H5Activity.start(url, title)` opens it. */
typealias H5Activity = WmWebViewActivity
