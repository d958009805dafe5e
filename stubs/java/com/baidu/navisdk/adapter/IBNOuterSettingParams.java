// Stand-in for the Baidu car navigation SDK's outer setting parameters: the setting page items a page can hide.
package com.baidu.navisdk.adapter;

public interface IBNOuterSettingParams {

    enum BNavSettingItem {
        FUNC_GROUP_SHORTCUT
    }
}
