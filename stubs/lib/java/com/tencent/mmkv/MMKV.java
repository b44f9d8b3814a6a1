// Stands in for MMKV (com.tencent:mmkv), whose native library can't load on the JVM: values live in one SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

public class MMKV {
    private static final MMKV DEFAULT = new MMKV();
    /** The application last initialized; the store follows it, so a new Application gets its own values. */
    private static Context appContext;

    private MMKV() {
    }

    /**
     * Returns nothing here, whereas MMKV's initialize returns the root directory it keeps its
     * files in.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should call MMKV.initialize() first.");
        return DEFAULT;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) { return prefs().edit().putString(key, value).commit(); }

    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }

    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }

    public boolean encode(String key, float value) { return prefs().edit().putFloat(key, value).commit(); }

    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }

    /** Kept as the bits of the double in a long. */
    public boolean encode(String key, double value) { return encode(key, Double.doubleToRawLongBits(value)); }

    public boolean encode(String key, byte[] value) { return encode(key, Base64.encodeToString(value, Base64.NO_WRAP)); }

    public boolean encode(String key, Set<String> value) { return prefs().edit().putStringSet(key, value).commit(); }

    /** Marshalled with a Parcel, kept as Base64 text. */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /** The stored value when it has the asked type, else the default. */
    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }

    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }

    public float decodeFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }

    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }

    public double decodeDouble(String key, double defaultValue) {
        Long bits = get(key, Long.class, null);
        return bits == null ? defaultValue : Double.longBitsToDouble(bits);
    }

    public byte[] decodeBytes(String key) {
        String text = get(key, String.class, null);
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) { return get(key, Set.class, defaultValue); }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return tClass.cast(parcel.readParcelable(tClass.getClassLoader()));
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) { prefs().edit().remove(key).commit(); }

    public void clearAll() { prefs().edit().clear().commit(); }
}
