/*
 * Shorthand that fetches the application-scoped event view model on every read.
 */
package com.bratavel.project.altai.base

val eventViewModel: EventViewModel
    get() = getEventViewModel()
