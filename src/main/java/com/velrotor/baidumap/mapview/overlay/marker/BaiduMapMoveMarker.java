/*
 * Moves a Baidu map Marker smoothly along a path and, if a trail Polyline is set, draws the part
 * already covered. setPoint, setPoints and setPathPoints each stop any running animation and reset
 * the state. They then expand the input vertices into a dense list of BMKSportNode about
 * mStepDistance apart, through calculateMovePoints and then calculateMoveNodes. startSmoothMove
 * posts this object on a main-looper Handler. Each run moves the marker one node, may rotate it,
 * extends the trail, redraws the follow line, and at vertices notifies the listener and may pan
 * the camera. It then reposts itself every 32 ms until the nodes run out. A path must be set
 * before startSmoothMove, and setting a new path during a run stops that run.
 */
package com.velrotor.baidumap.mapview.overlay.marker;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

//覆盖物移动至指定点，并画出实时的轨迹
public class BaiduMapMoveMarker implements Runnable {

    /**
     * One tick every 32 ms. mStepDistance is the step length per tick in degrees of latitude and
     * longitude, not meters. It persists across calls, so a path set without a step or duration
     * reuses the last value.
     */
    private static final int TIME_INTERVAL = 32;//定时器间隔时间32毫秒
    //运动的最小距离
    private double mStepDistance = 0.00005;

    /**
     * run calls methods on this marker without a null check, so an animation should only be
     * started with a non-null marker.
     */
    private Marker mMarker; //一个Marker
    /**
     * A two-point line from mFollowPoint to the marker's position. It is redrawn on every tick and
     * by setFollowPoint.
     */
    private Polyline mFollowPolyline;

    private BaiduMap mBaiduMap;

    /**
     * Dense node list filled by calculateMoveNodes. run walks it using mCurrentIndex.
     */
    private List<BMKSportNode> mSportNodes = null; //记录所有需要移动的坐标点
    /**
     * Trail polyline. While it is null, run does not record or draw the trail.
     */
    private Polyline mPolyline = null; //当前polyline
    /**
     * Positions already covered. They are pushed to mPolyline only once there are at least two.
     */
    private List<LatLng> mPolylinePoints = null;
    private LatLng mFollowPoint = null;
    /**
     * Bound to the main looper, so run always executes on the UI thread, whatever thread starts
     * the animation.
     */
    private Handler mHandler = null;
    private int mCurrentIndex = 0; //当前的位置
    //是否图标旋转角度
    public boolean enableRotate = true;
    //是否设置地图的中心跟随
    public boolean enableFollowCamera = false;

    /**
     * Called from run with the index of an original path vertex. Vertex 0 and the interpolated
     * nodes are never reported.
     */
    public interface OnStepListener {
        void onMoveMarkerStep(Marker marker, int step);
    }

    public OnStepListener stepListener = null;

    public BaiduMapMoveMarker(BaiduMap baiduMap, Marker marker) {
        mBaiduMap = baiduMap;
        mMarker = marker;
        mSportNodes = new ArrayList<>();
        mPolylinePoints = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Redraws the follow line at once from the marker's current position when a follow polyline is
     * set. A null point is stored and stops run from redrawing that line.
     */
    public void setFollowPoint(LatLng point) {
        mFollowPoint = point;
        if (mFollowPolyline != null && mFollowPoint != null && mMarker != null) {
            List<LatLng> tempPoints = new ArrayList<>();
            tempPoints.add(mFollowPoint);
            tempPoints.add(mMarker.getPosition());
            mFollowPolyline.setPoints(tempPoints);
        }
    }

    /**
     * Builds a two-point path from the marker's current position to the target. A null marker or
     * point gives an empty list, which setPoints treats as "no path". duration is in seconds,
     * because calculateMovePoints multiplies it by 1000 to get milliseconds.
     */
    public void setPoint(LatLng point, int duration) {
        List<LatLng> tempPoints = new ArrayList<>();
        if (mMarker != null && point != null) {
            tempPoints.add(mMarker.getPosition());
            tempPoints.add(point);
        }
        setPoints(tempPoints, duration);
    }

    /**
     * Fewer than two points leaves the node list empty, so a later startSmoothMove ends on its
     * first run. A duration of zero or less keeps the current mStepDistance.
     */
    public void setPoints(List<LatLng> points, int duration) {
        stopMove();
        mSportNodes.clear();
        mPolylinePoints.clear();
        mCurrentIndex = 0;
        if (points == null || points.size() < 2) {
            return;
        }
        calculateMovePoints(points, duration);
    }

    public void setPathPoints(List<LatLng> points, int step) {
        stopMove();
        mSportNodes.clear();
        mPolylinePoints.clear();
        mCurrentIndex = 0;
        if (points == null || points.size() < 2) {
            return;
        }
        // step is in millionths of a degree: step 50 gives 0.00005, the initial value. Zero or
        // negative keeps the current mStepDistance. Passing -1 below keeps it from being recomputed
        // from a duration.
        if (step > 0) {
            mStepDistance = (step) / 1000000.0f;
        }
        calculateMovePoints(points, -1);
    }

    /**
     * Stopping first ensures only one callback is pending. The cursor is not reset, so after a
     * finished run this does nothing until a new path is set or setMoveProgress is called.
     */
    public void startSmoothMove() {
        stopMove();
        mHandler.post(this);
    }

    /**
     * Removes only the pending callback. mCurrentIndex is kept, so startSmoothMove resumes from
     * the same node.
     */
    public void stopMove() {
        mHandler.removeCallbacks(this);
    }

    /**
     * Clamps progress to the range 0 to 100 and maps it onto the node list. For example, 11 nodes
     * at progress 50 give index (0.5 * 10) = 5, and the trail is refilled with nodes 0 to 4. The
     * marker and polyline only change on the next run.
     */
    public void setMoveProgress(int progress) {
        if (mSportNodes.size() > 1) {
            progress = Math.max(Math.min(progress, 100), 0);
            mCurrentIndex = (int) ((progress / 100.0f) * (mSportNodes.size() - 1));
        } else {
            mCurrentIndex = 0;
        }
        mPolylinePoints.clear();
        for (int i = 0; i < mCurrentIndex; i++) {
            mPolylinePoints.add(mSportNodes.get(i).latLng);
        }
    }

    @Override
    public void run() {
        // Once the cursor passes the last node, the else branch stops rescheduling and the
        // animation ends.
        if (mCurrentIndex < mSportNodes.size()) {
            BMKSportNode sportNode = mSportNodes.get(mCurrentIndex);
            mMarker.setPosition(sportNode.latLng);
            if (enableRotate) {
                // The node heading is offset by the current map rotation.
                mMarker.setRotate(sportNode.rotate + mBaiduMap.getMapStatus().rotate);
            }
            if (mPolyline != null) {
                mPolylinePoints.add(sportNode.latLng);
                if (mPolylinePoints.size() >= 2) {
                    mPolyline.setPoints(mPolylinePoints);
                }
            }
            if (mFollowPolyline != null && mFollowPoint != null) {
                List<LatLng> tempPoints = new ArrayList<>();
                tempPoints.add(mFollowPoint);
                tempPoints.add(sportNode.latLng);
                mFollowPolyline.setPoints(tempPoints);
            }
            // Only the first node of each segment and the final vertex carry an index;
            // interpolated nodes keep -1. The listener and camera-follow therefore act only at
            // original vertices 1 to n-1.
            if (sportNode.index > 0) {
                if (stepListener != null) {
                    stepListener.onMoveMarkerStep(mMarker, sportNode.index);
                }
                if (mBaiduMap != null && enableFollowCamera) {
                    // Pans only when the node has left the visible bounds, not on every tick.
                    if (!mBaiduMap.getMapStatus().bound.contains(sportNode.latLng)) {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(sportNode.latLng));
                    }
                }
            }
            mCurrentIndex++;
            mHandler.postDelayed(this, TIME_INTERVAL);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    /**************************************************************************************************/

    private double calculateDistance(LatLng p1, LatLng p2) {
        // Flat Euclidean distance in degrees, treating latitude and longitude as plane axes. A
        // null point gives 0.
        double distance = 0.0;
        if (p1 != null && p2 != null) {
            double x = p2.latitude - p1.latitude;
            double y = p2.longitude - p1.longitude;
            distance = Math.sqrt(x * x + y * y);
        }
        return distance;
    }

    /**
     * Builds one node per input vertex, holding the heading toward the next vertex and that
     * segment's length. The last vertex is added once, with the last segment's heading. If all
     * points coincide the total is 0, nothing is built, and mSportNodes stays empty.
     */
    private void calculateMovePoints(List<LatLng> points, int duration) {
        double totalDistance = 0.0f;
        List<BMKSportNode> sportNodes = new ArrayList<>();
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng p0 = points.get(i);
            LatLng p1 = points.get(i + 1);
            float angle = (float) getAngle(p0, p1);
            float distance = (float) calculateDistance(p0, p1);
            totalDistance += distance;
            sportNodes.add(new BMKSportNode(p0, angle, distance));
            if ((i + 1) == points.size() - 1) {
                sportNodes.add(new BMKSportNode(p1, angle));
            }
        }
        if (totalDistance > 0 && sportNodes.size() > 0) {
            if (duration > 0) {
                // Ceiling of duration (seconds) in ticks. Duration 2 gives (2000 - 1) / 32 + 1 =
                // 63 ticks, so mStepDistance = total / 63.
                int count = (duration * 1000 - 1) / TIME_INTERVAL + 1;
                mStepDistance = totalDistance / count;
            }
            calculateMoveNodes(sportNodes);
        }
    }

    /**
     * Interpolates between consecutive vertex nodes using the heading of the segment's start. Each
     * segment contributes its start and the points before its end, and the path's final vertex is
     * appended once at the end.
     */
    private void calculateMoveNodes(List<BMKSportNode> sportNodes) {
        for (int i = 0; i < sportNodes.size() - 1; i++) {
            BMKSportNode sportNode0 = sportNodes.get(i);
            BMKSportNode sportNode1 = sportNodes.get(i + 1);
            // A segment 0.00012 long with mStepDistance 0.00005 gives count 3, with nodes at
            // fractions 0, 1/3 and 2/3. The segment end is emitted as the next segment's start. A
            // zero-length segment gives count 0 and emits nothing.
            int count = (int) (Math.ceil(sportNode0.distance / mStepDistance));
            double dx = sportNode1.latLng.latitude - sportNode0.latLng.latitude;
            double dy = sportNode1.latLng.longitude - sportNode0.latLng.longitude;
            double latitudeStep = dx / count;
            double longitudeStep = dy / count;
            for (int j = 0; j < count; j++) {
                LatLng point = new LatLng(sportNode0.latLng.latitude + j * latitudeStep, sportNode0.latLng.longitude + j * longitudeStep);
                BMKSportNode sportNode = new BMKSportNode(point, sportNode0.rotate);
                if (j == 0) {
                    // Tags the segment's first node with the vertex number i, which run uses to
                    // fire the listener.
                    sportNode.index = i;
                }
                mSportNodes.add(sportNode);
            }
            // The final vertex is added as given, so the marker stops exactly on the last input
            // point.
            if ((i + 1) == sportNodes.size() - 1) {
                sportNode1.index = i + 1;
                mSportNodes.add(sportNode1);
            }
        }
    }

    private void calculateAnimationPoint(List<LatLng> points) {
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng point = points.get(i);
            LatLng nextPoint = points.get(i + 1);
            float rotate = (float) getAngle(point, nextPoint);
            mSportNodes.add(new BMKSportNode(point, rotate));
            double slope = getSlope(point, nextPoint);
            boolean reduceLatitude = (point.latitude > nextPoint.latitude);
            boolean reduceLongitude = (point.longitude > nextPoint.longitude);
            double intercept = getIntercept(slope, point);
            // 获取每次劈开后的纬度和经度的差值
            double xMoveDistance = reduceLongitude ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
            double yMoveDistance = reduceLatitude ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);
            double latitude = point.latitude;
            double longitude = point.longitude;
            while ((latitude > nextPoint.latitude) == reduceLatitude && (longitude > nextPoint.longitude) == reduceLongitude) {
                LatLng temp;
                if (slope == Double.MAX_VALUE) {
                    temp = new LatLng(latitude, longitude);
                    latitude -= yMoveDistance;
                } else if (slope == 0.0) {
                    longitude -= xMoveDistance;
                    temp = new LatLng(latitude, longitude);
                } else {
                    temp = new LatLng(latitude, (latitude - intercept) / slope);
                    latitude -= yMoveDistance;
                }
                if (temp.latitude != 0 || temp.longitude != 0) {
                    mSportNodes.add(new BMKSportNode(temp, rotate));
                }
            }
        }
    }

    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return mStepDistance;
        }
        return Math.abs(mStepDistance * 1.0 / slope / Math.sqrt(1.0 / (slope * slope) + 1.0));
    }

    private double getYMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return mStepDistance;
        }
        return Math.abs(mStepDistance * slope / Math.sqrt(slope * slope + 1.0));
    }

    /**
     * Heading in degrees: north 0, south 180, east -90, west 90. For a north-east step with slope
     * 1: atan gives 45, no 180 offset applies because the latitude change and the slope are both
     * positive, and the result is 45 - 90 = -45.
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        if (slope == 0.0) {
            if (toPoint.longitude > fromPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        float deltaAngle = 0;
        // A negative product means the step points toward decreasing longitude. atan only covers
        // -90 to 90, so 180 is added to reach the opposite half-plane.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltaAngle = 180;
        }
        double radians = Math.atan(slope);
        return 180 * (radians / Math.PI) + deltaAngle - 90;
    }

    private double getIntercept(double slope, LatLng point) {
        return point.latitude - slope * point.longitude;
    }

    /**
     * Returns the latitude change divided by the longitude change. Equal longitudes return the
     * Double.MAX_VALUE sentinel, which getAngle treats as due north or south.
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }

    /**
     * One animation step: position, heading, and the segment length (set only on vertex nodes).
     * index stays -1 on interpolated nodes.
     */
    static class BMKSportNode {
        public LatLng latLng; // 坐标点
        public float rotate; // 方向
        public float distance; // 运动距离
        public int index = -1;

        public BMKSportNode() {
        }

        public BMKSportNode(LatLng point, float rotate) {
            this.latLng = point;
            this.rotate = rotate;
        }

        public BMKSportNode(LatLng point, float rotate, float distance) {
            this.latLng = point;
            this.rotate = rotate;
            this.distance = distance;
        }
    }

    /**
     * Sets the trail line. Points already in mPolylinePoints are kept and drawn into the new
     * polyline on the next tick.
     */
    public void setPolyline(Polyline polyline) {
        mPolyline = polyline;
    }

    public void setFollowPolyline(Polyline polyline) {
        mFollowPolyline = polyline;
    }

}
