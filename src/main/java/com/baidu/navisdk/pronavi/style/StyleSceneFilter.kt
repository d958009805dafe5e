/*
 * Decides whether a requested list of scene ids matches a stored list of supported ids, which
 * updateSupportScenes can replace at any time. An empty list on either side counts as a match.
 */
package com.baidu.navisdk.pronavi.style

import com.baidu.navisdk.util.common.LogModule

import java.util.HashMap

class StyleSceneFilter(mSupportSceneList: List<Int>?) {

    companion object

    private var supportScenes = mSupportSceneList

    var itemMap: HashMap<String, in StyleItem>? = null

    fun isSupportScenes(scenes: List<Int>?): Boolean {
        if (LogModule.PRO_NAV.isDebug()) {
            LogModule.PRO_NAV.e("RGChangNewStyleItem", "isSupportScenes: ")
        }
        // An empty request matches even when the stored list is null.
        if (scenes != null && scenes.isEmpty()) {
            return true
        }

        // An empty stored list matches any request, including a null one.
        if (supportScenes != null && supportScenes!!.isEmpty()) {
            return true
        }

        // Returns true on the first shared value, e.g. [3, 7] against [7]. A null request list
        // shares none.
        for (item in scenes.orEmpty()) {
            // A null stored list matches no non-empty request.
            supportScenes?.run {
                if (this.contains(item)) {
                    return true
                }
            }
        }

        return false
    }

    fun updateSupportScenes(scenes: List<Int>?) {
        supportScenes = scenes
    }
}
