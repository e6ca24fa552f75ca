package com.eltavik.property.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.eltavik.property.application.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in SharedPreferences, serialized and Base64-encoded, one file per
 * name. MyApplication.applicationContext must be set first.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences getPreferences(String file) {
        return MyApplication.applicationContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Saving null stores a null object, which get then returns as null.
     */
    public static void save(String file, String key, Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            getPreferences(file).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
                    .commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under key or the stored value cannot be read back.
     */
    public static Object get(String file, String key) {
        String value = getPreferences(file).getString(key, null);
        if (value == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearFile(String file) {
        getPreferences(file).edit().clear().commit();
    }
}
