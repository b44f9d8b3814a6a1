/*
 * Holds the contact, official website and product description text as strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class AboutSelfBean(
    val contact_us: String,
    val official_website: String,
    val product_description: String
)
