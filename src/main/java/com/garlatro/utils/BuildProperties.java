/*
 * Loads the system build properties file once into a Properties object and answers key lookups
 * from it. Reading happens in the private constructor, which newInstance wraps.
 */
package com.garlatro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取系统的 /system/build.prop; 读不到时 newInstance 抛出 IOException
 */
public class BuildProperties {
    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(new File("/system/build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public boolean containsKey(Object key) {
        return properties.containsKey(key);
    }

    public String getProperty(String name) {
        // Returns null when the key is absent.
        return properties.getProperty(name);
    }
}
