// Stand-in for the Baidu search SDK's answer language: Chinese or English.
package com.baidu.mapapi.search.base;

public enum LanguageType {
    LanguageTypeChinese,
    LanguageTypeEnglish
}
