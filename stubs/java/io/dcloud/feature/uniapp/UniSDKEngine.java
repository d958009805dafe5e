// Stand-in for the uni-app runtime's engine: keeps the name -> class registry of JS modules and components.
package io.dcloud.feature.uniapp;

import java.util.LinkedHashMap;
import java.util.Map;

public class UniSDKEngine {
    private static final Map<String, Class<?>> sModules = new LinkedHashMap<>();
    private static final Map<String, Class<?>> sComponents = new LinkedHashMap<>();

    public static boolean registerUniModule(String name, Class<?> moduleClass) {
        sModules.put(name, moduleClass);
        return true;
    }

    public static boolean registerUniComponent(String name, Class<?> componentClass) {
        sComponents.put(name, componentClass);
        return true;
    }

    public static Map<String, Class<?>> getModules() {
        return sModules;
    }

    public static Map<String, Class<?>> getComponents() {
        return sComponents;
    }
}
