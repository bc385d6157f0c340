/*
 * Wraps one private SharedPreferences file named in the constructor. Long values are nullable,
 * with null meaning the key is absent. Objects are stored as Base64 text of their Java
 * serialization, which fetchObject reverses. Writes use apply, so they reach disk asynchronously.
 */
package com.uu.foundation.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.uu.foundation.application.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取，对象以序列化保存
 */
public class SPUtils {

    private final SharedPreferences mSp;

    public SPUtils(String fileName) {
        mSp = AppContextUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public Long getLong(String key) {
        // contains is checked first, so a missing key returns null rather than 0.
        return mSp.contains(key) ? mSp.getLong(key, 0) : null;
    }

    public void putLong(String key, Long value) {
        if (value == null) {
            // Null removes the key, so a later getLong returns null again.
            mSp.edit().remove(key).apply();
        } else {
            mSp.edit().putLong(key, value).apply();
        }
    }

    public Object fetchObject(String key) {
        String text = mSp.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void saveObject(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // This fails for a value that isn't serializable; the exception is caught and the
            // previously stored value stays.
            out.writeObject(value);
            out.close();
            mSp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
