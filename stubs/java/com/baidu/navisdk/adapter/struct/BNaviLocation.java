// Stand-in for the Baidu car navigation SDK's guidance location: a type the guide listener names; this guidance never sends one.
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
}
