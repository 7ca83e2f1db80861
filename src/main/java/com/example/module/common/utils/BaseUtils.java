/*
 * Stores objects in files with Java serialization. Errors are printed and not rethrown, so a
 * failed save looks like success, and a failed restore returns null.
 */
package com.example.module.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以 Java 序列化把对象保存到文件或从文件恢复。
 */
public class BaseUtils {

    public static void saveObject(String path, Object object) {
        File file = new File(path);
        // Creates any missing parent folders before writing.
        file.getParentFile().mkdirs();
        // The object graph must be Serializable; otherwise writeObject throws
        // NotSerializableException, which is only printed here.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件不存在或无法读取时返回 null。
     */
    public static Object restoreObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller casts the result back to the type that was saved.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
