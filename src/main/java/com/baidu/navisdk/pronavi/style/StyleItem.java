package com.baidu.navisdk.pronavi.style;

/**
 * A style entry that StyleSceneFilter keeps by name in its itemMap.
 */
public class StyleItem {
}
