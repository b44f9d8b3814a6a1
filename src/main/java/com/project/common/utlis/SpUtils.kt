/*
 * Wraps the default MMKV instance as a typed key-value store. put dispatches on the runtime type
 * of the value to the matching encode overload, and each getter decodes one type with a fixed
 * default. Parcelable objects and string sets have their own put overloads, which return false
 * when given null. The int, double, long, bool, float, string and set getters read a missing key
 * as 0, 0.0, false, an empty string or an empty set. A stored default therefore cannot be told
 * apart from an absent key.
 */
package com.project.common.utlis

import android.os.Parcelable

import com.tencent.mmkv.MMKV

import java.util.Collections

object SpUtils {

    /**
     * The instance is fetched once, when the object is first accessed, so MMKV has to be
     * initialized before any call here.
     */
    var mmkv: MMKV? = MMKV.defaultMMKV()

    //保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
    fun put(key: String, any: Any?): Boolean {
        // Only the listed types are written. Any other value, including null, returns false
        // without touching storage.
        when (any) {
            is String -> return mmkv?.encode(key, any)!!
            is Int -> return mmkv?.encode(key, any)!!
            is Boolean -> return mmkv?.encode(key, any)!!
            is Float -> return mmkv?.encode(key, any)!!
            is Long -> return mmkv?.encode(key, any)!!
            is Double -> return mmkv?.encode(key, any)!!
            is ByteArray -> return mmkv?.encode(key, any)!!
            else -> return false
        }
    }


    fun <T : Parcelable> put(key: String, any: T?): Boolean = any?.run {
        mmkv?.encode(key, any)!!
    } ?: false


    fun put(key: String, sets: Set<String>?): Boolean = sets?.run {
        mmkv?.encode(key, sets)!!
    } ?: false


    //获取保存的数据的方法，按类型调用相应的方法获取值
    fun getInt(key: String): Int? = mmkv?.decodeInt(key, 0)

    fun getDouble(key: String): Double? = mmkv?.decodeDouble(key, 0.0)

    fun getLong(key: String): Long? = mmkv?.decodeLong(key, 0)

    fun getBoolean(key: String): Boolean? = mmkv?.decodeBool(key, false)

    fun getFloat(key: String): Float? = mmkv?.decodeFloat(key, 0f)

    fun getByteArray(key: String): ByteArray? = mmkv?.decodeBytes(key)

    fun getString(key: String): String? = mmkv?.decodeString(key, "")

    fun decodeString(key: String) = getString(key)

    /**
     * Because this is inline with a reified T, the caller's type argument becomes the Class passed
     * to MMKV, so no Class parameter is needed.
     */
    inline fun <reified T : Parcelable> getParcelable(key: String): T? = mmkv?.decodeParcelable(key, T::class.java)

    fun getStringSet(key: String): Set<String>? = mmkv?.decodeStringSet(key, Collections.emptySet())

    /**
     * 移除某个key值已经对应的值
     * @param key
     */
    fun removeKey(key: String) {
        mmkv?.removeValueForKey(key)
    }

    /**
     * 清除所有数据
     */
    fun clearAll() {
        mmkv?.clearAll()
    }



}
