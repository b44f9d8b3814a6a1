/*
 * Awaits the file request for the picked media and position, then stores its result in
 * sImageSuccess.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.luck.picture.lib.entity.LocalMedia

internal suspend fun UserModel.uploadFiles(imgPath: List<LocalMedia>, position: String) {
    sImageSuccess.value = UserHttpRequset.getFile(imgPath,position).await()
}
