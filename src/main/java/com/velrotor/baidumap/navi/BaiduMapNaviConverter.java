/*
 * Converts uni-app JSON objects into Baidu navigation SDK structures, and turns SDK action enums
 * back into small integers for JavaScript. In each object converter, a field is set only when its
 * key is present, so absent keys keep the SDK builder's defaults. Array converters build one
 * element per entry with the matching object converter and never return null.
 */
package com.velrotor.baidumap.navi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNChargingPreferInfo;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.adapter.struct.BNMotorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 文 件 名: BaiduMapNaviConverter
 * 文件描素: 导航对象转换
 */
public class BaiduMapNaviConverter {

    /**
     * A null config gives null. A present key whose value is null reads as 0 through getIntValue.
     */
    public static BNChargingPreferInfo convertToBNChargingPreferInfo(JSONObject config) {
        if (config != null) {
            BNChargingPreferInfo result = new BNChargingPreferInfo();
            if (config.containsKey("mileage")) {
                result.setMileage(config.getIntValue("mileage"));
            }
            if (config.containsKey("remainMileage")) {
                result.setRemainMileage(config.getIntValue("remainMileage"));
            }
            if (config.containsKey("chargeStart")) {
                result.setChargeStart(config.getIntValue("chargeStart"));
            }
            if (config.containsKey("chargeEnd")) {
                result.setChargeEnd(config.getIntValue("chargeEnd"));
            }
            if (config.containsKey("pileList")) {
                result.setPileList(convertToChargePreferTypes(config.getJSONArray("pileList")));
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Never returns null: a null array gives an empty list, and each entry is read as an int
     * before mapping.
     */
    public static ArrayList<BNChargingPreferInfo.ChargePreferType> convertToChargePreferTypes(JSONArray config) {
        ArrayList<BNChargingPreferInfo.ChargePreferType> result = new ArrayList<>();
        if (config != null) {
            for (int i = 0; i < config.size(); i++) {
                result.add(convertToChargePreferType(config.getIntValue(i)));
            }
        }
        return result;
    }

    /**
     * Codes 0 to 4 map to their own types. Every other value falls through to STATE_GRID, so both
     * 5 and -1 give STATE_GRID.
     */
    public static BNChargingPreferInfo.ChargePreferType convertToChargePreferType(int value) {
        if (value == 0) {
            return BNChargingPreferInfo.ChargePreferType.FAST;
        } else if (value == 1) {
            return BNChargingPreferInfo.ChargePreferType.SLOW;
        } else if (value == 2) {
            return BNChargingPreferInfo.ChargePreferType.FREE;
        } else if (value == 3) {
            return BNChargingPreferInfo.ChargePreferType.IDLE;
        } else if (value == 4) {
            return BNChargingPreferInfo.ChargePreferType.ALL_DAY;
        } else {
            return BNChargingPreferInfo.ChargePreferType.STATE_GRID;
        }
    }

    /**
     * A null config gives null; otherwise only the keys present are passed to the builder.
     */
    public static BNMotorInfo convertToBNMotorInfo(JSONObject config) {
        if (config != null) {
            BNMotorInfo.Builder builder = new BNMotorInfo.Builder();
            if (config.containsKey("plate")) {
                builder.plate(config.getString("plate"));
            }
            if (config.containsKey("motorType")) {
                builder.motorType(config.getIntValue("motorType"));
            }
            if (config.containsKey("plateType")) {
                builder.plateType(config.getIntValue("plateType"));
            }
            if (config.containsKey("displacement")) {
                builder.displacement(config.getString("displacement"));
            }
            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * Unlike the other object converters, a null config still builds a node, using only the
     * builder's defaults.
     */
    public static BNRoutePlanNode convertToBNRoutePlanNode(JSONObject config) {
        BNRoutePlanNode.Builder builder = new BNRoutePlanNode.Builder();
        if (config != null) {
            if (config.containsKey("altitude")) {
                builder.altitude(config.getFloatValue("altitude"));
            }
            if (config.containsKey("description")) {
                builder.description(config.getString("description"));
            }
            if (config.containsKey("districtID")) {
                builder.districtID(config.getIntValue("districtID"));
            }
            if (config.containsKey("gpsAccuracy")) {
                builder.gpsAccuracy(config.getFloatValue("gpsAccuracy"));
            }
            if (config.containsKey("gpsAngle")) {
                builder.gpsAngle(config.getFloatValue("gpsAngle"));
            }
            if (config.containsKey("gpsSpeed")) {
                builder.gpsSpeed(config.getFloatValue("gpsSpeed"));
            }
            if (config.containsKey("id")) {
                builder.id(config.getString("id"));
            }
            if (config.containsKey("isMyLocation")) {
                builder.isMyLocation(config.getBooleanValue("isMyLocation"));
            }
            if (config.containsKey("latitude")) {
                // Read as double, as in convertToBNLocationData.
                builder.latitude(config.getDoubleValue("latitude"));
            }
            if (config.containsKey("longitude")) {
                builder.longitude(config.getDoubleValue("longitude"));
            }
            if (config.containsKey("name")) {
                builder.name(config.getString("name"));
            }
        }
        return builder.build();
    }

    public static List<BNRoutePlanNode> convertToBNRoutePlanNodes(JSONArray config) {
        List<BNRoutePlanNode> result = new ArrayList<>();
        // A null or empty array gives an empty list. A null entry reaches convertToBNRoutePlanNode
        // as null and becomes a default node.
        if (config != null && config.size() > 0) {
            for (int i = 0; i < config.size(); i++) {
                result.add(convertToBNRoutePlanNode(config.getJSONObject(i)));
            }
        }
        return result;
    }

    /**
     * A null config gives null; each present key is copied with the type the builder takes.
     */
    public static BNLocationData convertToBNLocationData(JSONObject config) {
        if (config != null) {
            BNLocationData.Builder builder = new BNLocationData.Builder();
            if (config.containsKey("latitude")) {
                builder.latitude(config.getDoubleValue("latitude"));
            }
            if (config.containsKey("longitude")) {
                builder.longitude(config.getDoubleValue("longitude"));
            }
            if (config.containsKey("speed")) {
                builder.speed(config.getFloatValue("speed"));
            }
            if (config.containsKey("direction")) {
                builder.direction(config.getFloatValue("direction"));
            }
            if (config.containsKey("accuracy")) {
                builder.accuracy(config.getFloatValue("accuracy"));
            }
            if (config.containsKey("bias")) {
                builder.bias(config.getFloatValue("bias"));
            }
            if (config.containsKey("satellitesNum")) {
                builder.satellitesNum(config.getIntValue("satellitesNum"));
            }
            if (config.containsKey("altitude")) {
                // Altitude is read with getIntValue, so a numeric 12.7 arrives as 12.
                builder.altitude(config.getIntValue("altitude"));
            }
            if (config.containsKey("time")) {
                // The time is read as a long, so millisecond-sized values do not overflow.
                builder.time(config.getLongValue("time"));
            }
            return builder.build();
        }
        return null;
    }

    /**
     * OpenSetting becomes 1. Every other action, including null, becomes 0.
     */
    public static int convertAction(IBNaviViewListener.Action action) {
        if (action == IBNaviViewListener.Action.OpenSetting) {
            return 1;
        }
        return 0;
    }

    /**
     * UPDATE becomes 1 and HIDE becomes 2. Any other action, including null, becomes 0.
     */
    public static int convertAction(IBNaviListener.Action action) {
        if (action == IBNaviListener.Action.UPDATE) {
            return 1;
        } else if (action == IBNaviListener.Action.HIDE) {
            return 2;
        }
        return 0;
    }
}
