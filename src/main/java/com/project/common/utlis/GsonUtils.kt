package com.project.common.utlis

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {
    /** Reads a JSON array of clazz items; an empty or blank text gives an empty list. */
    @JvmStatic
    fun <T> parseJsonArrayString(json: String?, clazz: Class<T>): ArrayList<T> =
        Gson().fromJson<ArrayList<T>>(json, TypeToken.getParameterized(ArrayList::class.java, clazz).type) ?: ArrayList()
}
