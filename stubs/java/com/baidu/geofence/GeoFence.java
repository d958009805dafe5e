// Stand-in for the Baidu geofence SDK's fence: a circle or polygon with its trigger settings and current status, parcelled into status broadcasts.
package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.geofence.model.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFence implements Parcelable {

    static final int TYPE_ROUND = 0;
    static final int TYPE_POLYGON = 1;
    static final int TYPE_POI = 2;
    static final int TYPE_DISTRICT = 3;

    static final int STATUS_UNKNOWN = 0;
    static final int STATUS_IN = 1;
    static final int STATUS_OUT = 2;
    static final int STATUS_STAYED = 3;

    String fenceId;
    String customId;
    int type;
    float radius;
    DPoint center;
    List<DPoint> points;
    String keyWord;
    String region;
    JSONObject poiItem;
    int activatesAction;
    int status = STATUS_UNKNOWN;
    int inTriggerCount;
    int outTriggerCount;
    int stayTriggerCount;
    int stayTime;
    long startTimeMillis;
    long endTimeMillis;
    DPoint currentLocation;
    boolean able = true;
    boolean oneSecond;
    boolean send;
    /** elapsedRealtime when the fence was last entered; used for the stay check. */
    long enteredAt;

    GeoFence() {
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    public int getType() {
        return type;
    }

    public float getRadius() {
        return radius;
    }

    public DPoint getCenter() {
        return center;
    }

    public List<DPoint> getPoints() {
        return points;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getRegion() {
        return region;
    }

    public JSONObject getPoiItem() {
        return poiItem;
    }

    public int getActivatesAction() {
        return activatesAction;
    }

    public int getStatus() {
        return status;
    }

    public int getInTriggerCount() {
        return inTriggerCount;
    }

    public int getOutTriggerCount() {
        return outTriggerCount;
    }

    public int getStayTriggerCount() {
        return stayTriggerCount;
    }

    public int getStayTime() {
        return stayTime;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public DPoint getCurrentLocation() {
        return currentLocation;
    }

    public boolean isAble() {
        return able;
    }

    public boolean isIn() {
        return status == STATUS_IN || status == STATUS_STAYED;
    }

    public boolean isOut() {
        return status == STATUS_OUT;
    }

    public boolean isOneSecond() {
        return oneSecond;
    }

    public boolean isSend() {
        return send;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceId);
        dest.writeString(customId);
        dest.writeInt(type);
        dest.writeFloat(radius);
        writePoint(dest, center);
        dest.writeInt(points == null ? -1 : points.size());
        if (points != null) {
            for (DPoint point : points) {
                writePoint(dest, point);
            }
        }
        dest.writeString(keyWord);
        dest.writeString(region);
        dest.writeString(poiItem == null ? null : poiItem.toJSONString());
        dest.writeInt(activatesAction);
        dest.writeInt(status);
        dest.writeInt(inTriggerCount);
        dest.writeInt(outTriggerCount);
        dest.writeInt(stayTriggerCount);
        dest.writeInt(stayTime);
        dest.writeLong(startTimeMillis);
        dest.writeLong(endTimeMillis);
        writePoint(dest, currentLocation);
        dest.writeInt(able ? 1 : 0);
        dest.writeInt(oneSecond ? 1 : 0);
        dest.writeInt(send ? 1 : 0);
        dest.writeLong(enteredAt);
    }

    private static void writePoint(Parcel dest, DPoint point) {
        dest.writeInt(point == null ? 0 : 1);
        if (point != null) {
            dest.writeDouble(point.getLatitude());
            dest.writeDouble(point.getLongitude());
        }
    }

    private static DPoint readPoint(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        double latitude = in.readDouble();
        return new DPoint(latitude, in.readDouble());
    }

    public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel in) {
            GeoFence fence = new GeoFence();
            fence.fenceId = in.readString();
            fence.customId = in.readString();
            fence.type = in.readInt();
            fence.radius = in.readFloat();
            fence.center = readPoint(in);
            int count = in.readInt();
            if (count >= 0) {
                fence.points = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    fence.points.add(readPoint(in));
                }
            }
            fence.keyWord = in.readString();
            fence.region = in.readString();
            String poi = in.readString();
            fence.poiItem = poi == null ? null : JSON.parseObject(poi);
            fence.activatesAction = in.readInt();
            fence.status = in.readInt();
            fence.inTriggerCount = in.readInt();
            fence.outTriggerCount = in.readInt();
            fence.stayTriggerCount = in.readInt();
            fence.stayTime = in.readInt();
            fence.startTimeMillis = in.readLong();
            fence.endTimeMillis = in.readLong();
            fence.currentLocation = readPoint(in);
            fence.able = in.readInt() == 1;
            fence.oneSecond = in.readInt() == 1;
            fence.send = in.readInt() == 1;
            fence.enteredAt = in.readLong();
            return fence;
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };
}
