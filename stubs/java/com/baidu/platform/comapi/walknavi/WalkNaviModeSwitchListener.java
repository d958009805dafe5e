// Stand-in for the Baidu walk-navigation SDK's mode switch listener: the handle passed along with a mode switch request.
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
}
