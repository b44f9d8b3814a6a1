/*
 * Declares an empty community list type with no fields or behavior.
 */
package com.bratavel.project.altai.ui.community.bean

class CommunityListBean
