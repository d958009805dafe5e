// Stand-in for the Baidu car navigation SDK's route plan manager implementation: a straight-leg route over the nodes at a fixed car speed.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandInGeo;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BNRoutePlanManagerImpl implements IBNRoutePlanManager {
    static final int MSG_ROUTE_PLAN_SUCCESS = 8000;
    static final int MSG_ROUTE_PLAN_FAILED = 1003;
    /** Car speed used for pass times: 40 km/h in m/s. */
    static final double CAR_SPEED = 40 / 3.6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Nodes of the current plan, null when there is none. */
    private List<BNRoutePlanNode> planNodes;
    private int vehicle;
    private int selectedRoute;

    @Override
    public void routePlan(List<BNRoutePlanNode> nodes, int vehicle, Bundle params, Handler handler) {
        int located = 0;
        if (nodes != null) {
            for (BNRoutePlanNode node : nodes) {
                if (node != null && node.hasLocation()) {
                    located++;
                }
            }
        }
        int count = nodes == null ? 0 : nodes.size();
        Bundle result = new Bundle();
        result.putInt("nodeCount", count);
        result.putInt("vehicle", vehicle);
        int what;
        // Distance and time are worked out here from straight legs between the nodes, whereas the
        // SDK plans a car route along roads.
        if (count >= 2 && located == count) {
            setPlan(new ArrayList<>(nodes));
            this.vehicle = vehicle;
            double length = length(planNodes);
            result.putInt("distance", (int) Math.round(length));
            result.putInt("time", passTime(length));
            what = MSG_ROUTE_PLAN_SUCCESS;
        } else {
            setPlan(null);
            result.putString("message", "a route needs at least two nodes, each with coordinates");
            what = MSG_ROUTE_PLAN_FAILED;
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, result));
        }
    }

    @Override
    public BNRoutePlanInfos getRoutePlanInfo() {
        if (planNodes == null) {
            return null;
        }
        double length = length(planNodes);
        List<BNRoutePlanItem> tabs = new ArrayList<>();
        tabs.add(new BNRoutePlanItem("Route 1", (int) Math.round(length), passTime(length), 0, 0));

        ArrayList<String> cities = new ArrayList<>();
        ArrayList<LatLng> points = new ArrayList<>();
        ArrayList<Map<String, Object>> legs = new ArrayList<>();
        for (int i = 0; i < planNodes.size(); i++) {
            BNRoutePlanNode node = planNodes.get(i);
            String label = node.label();
            if (label != null && !cities.contains(label)) {
                cities.add(label);
            }
            points.add(new LatLng(node.latitude, node.longitude));
            if (i > 0) {
                BNRoutePlanNode from = planNodes.get(i - 1);
                double legLength = distance(from, node);
                Map<String, Object> leg = new HashMap<>();
                leg.put("from", from.label());
                leg.put("to", label);
                leg.put("distance", (int) Math.round(legLength));
                leg.put("time", passTime(legLength));
                legs.add(leg);
            }
        }
        ArrayList<ArrayList<LatLng>> segments = new ArrayList<>();
        segments.add(points);

        List<ArrayList<String>> cityLists = new ArrayList<>();
        cityLists.add(cities);
        List<ArrayList<ArrayList<LatLng>>> latLngLists = new ArrayList<>();
        latLngLists.add(segments);
        List<ArrayList<Map<String, Object>>> detailLists = new ArrayList<>();
        detailLists.add(legs);
        return new BNRoutePlanInfos(tabs, cityLists, latLngLists, detailLists);
    }

    @Override
    public void selectRoute(int index, final SelectRouteListener listener) {
        // One tab per plan: only index 0 of an existing plan can be selected.
        if (planNodes == null || index != 0) {
            return;
        }
        selectedRoute = index;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSelectComplete();
                }
            });
        }
    }

    /** A copy of the current plan's nodes, or null. */
    List<BNRoutePlanNode> getPlanNodes() {
        return planNodes == null ? null : new ArrayList<>(planNodes);
    }

    void setPlan(List<BNRoutePlanNode> nodes) {
        planNodes = nodes;
        selectedRoute = 0;
    }

    static double length(List<BNRoutePlanNode> nodes) {
        double length = 0;
        for (int i = 1; i < nodes.size(); i++) {
            length += distance(nodes.get(i - 1), nodes.get(i));
        }
        return length;
    }

    static int passTime(double length) {
        return (int) Math.round(length / CAR_SPEED);
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(BNRoutePlanNode a, BNRoutePlanNode b) {
        return StandInGeo.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    /** Initial bearing from a to b in degrees, clockwise from north. */
    static double bearing(BNRoutePlanNode a, BNRoutePlanNode b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return Math.toDegrees(Math.atan2(y, x));
    }
}
