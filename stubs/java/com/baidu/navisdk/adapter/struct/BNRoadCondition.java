// Stand-in for the Baidu car navigation SDK's road condition item: a type the guide listener names; this guidance never sends one.
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
}
