/*
 * Submits feedback made of content, details, email, type and image, and stores the awaited reply
 * in withState, which getTransfer also writes.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 提交意见反馈 */
suspend fun UserModel.getSuggestAdd(content: String,
                                    c_details: String,
                                    eamil: String,
                                    type: String,
                                    iamge: String) {
    withState.value = UserHttpRequset.getSuggestAdd(content,c_details,eamil,type,iamge).await()
}
