/*
 * Converts between fastjson objects and Baidu Map SDK objects in both directions: SDK points and
 * POIs become JSONObject or JSONArray, and JSON maps become points, bounds, map statuses, status
 * updates, bitmap descriptors, and build options for markers, polylines, circles, polygons,
 * hexagon maps and heat maps. The larger converters are built from the smaller ones; for example,
 * marker options call the point, image and text converters, and heat maps call the point, weighted
 * point, gradient and animation converters. Sizes given in dp or sp pass through dp2px or sp2px,
 * which read the static sDisplayMetrics, so that field must be set before any conversion that
 * scales a size. Keys missing from the input mostly leave the SDK builder's own defaults in place.
 * Text images are drawn with one static Paint and Rect that every call shares.
 */
package com.velrotor.baidumap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.HeatMapAnimation;
import com.baidu.mapapi.map.HexagonMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.velrotor.baidumap.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapConverter {

    /**
     * 屏幕像素对象
     */
    public static DisplayMetrics sDisplayMetrics;

    /**
     * 绘笔
     */
    private static Paint sPaint = new Paint();

    /**
     * Receives the text bounds measured in convertTextToBitmapDescriptor and is then read for the
     * image width and the text's x position; it is reused across calls rather than allocated for
     * each one.
     */
    private static Rect sRect = new Rect();

    /**
     * Integer 列表
     * @param jsonArray
     * @return
     */
    public static List<Integer> convertToIntegerList(JSONArray jsonArray) {
        // A null or empty array yields an empty list rather than null, so the result can go
        // straight to an SDK setter such as PolylineOptions.textureIndex.
        List<Integer> values = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                values.add(jsonArray.getInteger(i));
            }
        }
        return values;
    }

    /**
     * String 列表
     * @param jsonArray
     * @return
     */
    public static List<String> convertToStringList(JSONArray jsonArray) {
        // As with the integer list, null or empty input gives an empty list; each element is read
        // through getString, one entry per array slot.
        List<String> values = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                values.add(jsonArray.getString(i));
            }
        }
        return values;
    }

    /**
     * 百度坐标点对象转换为JSONObject
     * @param latLng
     * @return
     */
    public static JSONObject convertLatLng(LatLng latLng) {
        // A null point yields an empty object with neither key, so readers of the result must
        // handle missing latitude and longitude.
        JSONObject jsonObject = new JSONObject();
        if (latLng != null) {
            jsonObject.put("latitude", latLng.latitude);
            jsonObject.put("longitude", latLng.longitude);
        }
        return jsonObject;
    }

    /**
     * 百度坐标点对象列表转换为JSONArray
     * @param latLngs
     * @return
     */
    public static JSONArray convertLatLngs(List<LatLng> latLngs) {
        // Each point becomes its own object in order; a null element becomes an empty object
        // rather than being skipped, so the output length equals the input length.
        JSONArray jsonArray = new JSONArray();
        if (latLngs != null) {
            for (LatLng latLng : latLngs) {
                jsonArray.add(convertLatLng(latLng));
            }
        }
        return jsonArray;
    }

    /**
     * 百度兴趣点对象转换为JSONObject
     * @param mapPoi
     * @return
     */
    public static JSONObject convertMapPoi(MapPoi mapPoi) {
        // The position is nested through convertLatLng, so a POI without a position gives an empty
        // nested object under "position".
        JSONObject jsonObject = new JSONObject();
        if (mapPoi != null) {
            jsonObject.put("uid", mapPoi.getUid());
            jsonObject.put("name", mapPoi.getName());
            jsonObject.put("position", convertLatLng(mapPoi.getPosition()));
        }
        return jsonObject;
    }

    /**
     * JSONObject转换为百度坐标点对象
     * @param json
     * @return
     */
    public static LatLng convertToLatLng(JSONObject json) {
        // Missing keys read as 0 through getDoubleValue, and a null object keeps both at 0.
        // Example: {"latitude":39.9} gives LatLng(39.9, 0), and null gives LatLng(0, 0).
        double latitude = 0;
        double longitude = 0;
        if (json != null) {
            latitude = json.getDoubleValue("latitude");
            longitude = json.getDoubleValue("longitude");
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * JSONArray转换为百度坐标点对象列表
     * @param jsonArray
     * @return
     */
    public static List<LatLng> convertToLatLngs(JSONArray jsonArray) {
        List<LatLng> values = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // A null or non-object element is still converted, to a point at (0, 0), so the
                // list keeps one entry per array slot.
                values.add(convertToLatLng(jsonArray.getJSONObject(i)));
            }
        }
        return values;
    }

    /**
     * Nested JSONArray转换为百度坐标点对象列表的列表
     * @param jsonArray
     * @return
     */
    public static List<List<LatLng>> convertToLatLngss(JSONArray jsonArray) {
        List<List<LatLng>> values = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each inner array becomes its own list; a null inner entry gives an empty list,
                // so the outer size always matches the array size.
                values.add(convertToLatLngs(jsonArray.getJSONArray(i)));
            }
        }
        return values;
    }

    /**
     * JSONObject转换为百度坐标边界对象
     * @param json
     * @return
     */
    public static LatLngBounds convertToLatLngBounds(JSONObject json) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (json != null) {
            if (json.containsKey("points")) {
                // Points and the northeast/southwest pair feed the same builder, so when both are
                // present the bounds cover all of them together.
                builder.include(convertToLatLngs(json.getJSONArray("points")));
            }
            if (json.containsKey("northeast") && json.containsKey("southwest")) {
                List<LatLng> latLngs = new ArrayList<>();
                // Both corners are required; with only one of the pair present, neither is
                // included.
                latLngs.add(convertToLatLng(json.getJSONObject("northeast")));
                latLngs.add(convertToLatLng(json.getJSONObject("southwest")));
                builder.include(latLngs);
            }
        }
        return builder.build();
    }

    /**
     * JSONObject转换为百度地图状态对象
     * @param json
     * @return
     */
    public static MapStatus convertToMapStatus(JSONObject json) {
        MapStatus.Builder builder = new MapStatus.Builder();
        if (json != null) {
            if (json.containsKey("rotate")) {
                // Each property is set only when its key exists, so absent keys keep the
                // MapStatus.Builder defaults.
                builder.rotate(json.getFloatValue("rotate"));
            }
            if (json.containsKey("target")) {
                builder.target(convertToLatLng(json.getJSONObject("target")));
            }
            if (json.containsKey("overlook")) {
                builder.overlook(json.getFloatValue("overlook"));
            }
            if (json.containsKey("zoom")) {
                builder.zoom(json.getFloatValue("zoom"));
            }
            if (json.containsKey("targetScreen")) {
                // The target screen position is bound by fastjson to an android Point from its x
                // and y fields, for example {"x":100,"y":200}. Unlike most sizes here, it is used
                // as raw pixels without dp conversion.
                builder.targetScreen(JSON.toJavaObject(json.getJSONObject("targetScreen"), Point.class));
            }
        }
        return builder.build();
    }

    /**
     * 整形转换Logo位置枚举
     * @param logoPosition
     * @return
     */
    public static LogoPosition convertToLogoPosition(int logoPosition) {
        // Codes 1 to 5 pick a specific corner or edge; every other value, including 0 and
        // negatives, falls through to left bottom. Example: 7 gives logoPostionleftBottom.
        if (logoPosition == 1) {
            return LogoPosition.logoPostionleftTop;
        } else if (logoPosition == 2) {
            return LogoPosition.logoPostionCenterBottom;
        } else if (logoPosition == 3) {
            return LogoPosition.logoPostionCenterTop;
        } else if (logoPosition == 4) {
            return LogoPosition.logoPostionRightBottom;
        } else if (logoPosition == 5) {
            return LogoPosition.logoPostionRightTop;
        } else {
            return LogoPosition.logoPostionleftBottom;
        }
    }

    /**
     * JSONObject转换为百度地图状态更新对象
     * @param json
     * @return
     */
    public static MapStatusUpdate convertToMapStatusUpdate(JSONObject json) {
        // The result stays null when json is null, when "type" is missing, or when the type
        // matches none of the names. Matching ignores case, so "zoomin" selects zoomIn.
        MapStatusUpdate mapStatusUpdate = null;
        if (json != null) {
            String type = json.getString("type");
            if ("newLatLng".equalsIgnoreCase(type)) {
                mapStatusUpdate = MapStatusUpdateFactory.newLatLng(convertToLatLng(json.getJSONObject("latLng")));
            } else if ("newLatLngBounds".equalsIgnoreCase(type)) {
                // The bounds are built first, and then the overload is chosen: a width and height
                // pair takes precedence over paddings, and all four paddings are needed for the
                // padding form.
                LatLngBounds latLngBounds = convertToLatLngBounds(json.getJSONObject("bounds"));
                if (json.containsKey("width") && json.containsKey("height")) {
                    // Width and height are given in dp and converted. Example: width 200 at
                    // density 2.0 becomes 400 pixels.
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, dp2px(json.getIntValue("width")), dp2px(json.getIntValue("height")));
                } else if (json.containsKey("paddingLeft") && json.containsKey("paddingTop") &&
                        json.containsKey("paddingRight") && json.containsKey("paddingBottom")) {
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, dp2px(json.getIntValue("paddingLeft")), dp2px(json.getIntValue("paddingTop")), dp2px(json.getIntValue("paddingRight")), dp2px(json.getIntValue("paddingBottom")));
                } else {
                    // This branch is reached when neither the full size pair nor all four paddings
                    // are present, for example when only paddingLeft is given.
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                }
            } else if ("newLatLngZoom".equalsIgnoreCase(type)) {
                if (json.containsKey("latLng")) {
                    // A missing zoom reads as 0 through getFloatValue.
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(convertToLatLng(json.getJSONObject("latLng")), json.getFloatValue("zoom"));
                } else {
                    // Without "latLng" this form uses bounds plus paddings; each missing padding
                    // reads as 0 dp instead of changing the overload chosen.
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(convertToLatLngBounds(json.getJSONObject("bounds")), dp2px(json.getIntValue("paddingLeft")), dp2px(json.getIntValue("paddingTop")), dp2px(json.getIntValue("paddingRight")), dp2px(json.getIntValue("paddingBottom")));
                }
            } else if ("newMapStatus".equalsIgnoreCase(type)) {
                // A missing "mapStatus" passes null, which yields a status from the builder
                // defaults alone.
                mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(convertToMapStatus(json.getJSONObject("mapStatus")));
            } else if ("scrollBy".equalsIgnoreCase(type)) {
                // Scroll distances are passed as raw pixels and are not dp-converted; missing
                // values read as 0.
                mapStatusUpdate = MapStatusUpdateFactory.scrollBy(json.getIntValue("xPixel"), json.getIntValue("yPixel"));
            } else if ("zoomBy".equalsIgnoreCase(type)) {
                float amount = json.getFloatValue("amount");
                if (json.containsKey("focus")) {
                    // The focus is bound to a Point the same way as targetScreen. When no Point
                    // results, the zoom falls back to the overload that takes no focus.
                    Point focus = JSON.toJavaObject(json.getJSONObject("focus"), Point.class);
                    if (focus != null) {
                        mapStatusUpdate = MapStatusUpdateFactory.zoomBy(amount, focus);
                    } else {
                        mapStatusUpdate = MapStatusUpdateFactory.zoomBy(amount);
                    }
                } else {
                    mapStatusUpdate = MapStatusUpdateFactory.zoomBy(amount);
                }
            } else if ("zoomIn".equalsIgnoreCase(type)) {
                mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
            } else if ("zoomOut".equalsIgnoreCase(type)) {
                mapStatusUpdate = MapStatusUpdateFactory.zoomOut();
            } else if ("zoomTo".equalsIgnoreCase(type)) {
                // A missing zoom reads as 0, so zoomTo then targets level 0.
                mapStatusUpdate = MapStatusUpdateFactory.zoomTo(json.getFloatValue("zoom"));
            }
        }
        return mapStatusUpdate;
    }

    /**
     * JSONObject转换为百度位图描述对象
     * @param json
     * @return
     */
    public static BitmapDescriptor convertToBitmapDescriptor(JSONObject json) {
        // Without an "image" key, or with null json, the method returns null. The entry becomes a
        // null element in convertToBitmapDescriptors and a null icon in marker options.
        if (json != null && json.containsKey("image")) {
            // The positive-size check reads integer values while scaling uses the float values. A
            // fractional size below 1, such as 0.5, therefore reads as 0 and the image is used at
            // its decoded size.
            if (json.containsKey("imageWidth") && json.containsKey("imageHeight") &&
                    json.getIntValue("imageWidth") > 0 && json.getIntValue("imageHeight") > 0) {
                // The decoded image is resized to the dp sizes converted to pixels. Example: 24 by
                // 24 at density 3.0 becomes 72 by 72.
                return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageScale(
                        ConvertUtil.convertToBitmap(json.getString("image")),
                        dp2px(json.getFloatValue("imageWidth")),
                        dp2px(json.getFloatValue("imageHeight"))));
            } else {
                return BitmapDescriptorFactory.fromBitmap(ConvertUtil.convertToBitmap(json.getString("image")));
            }
        } else {
            return null;
        }
    }

    /**
     * JSONObject转换为百度位图描述对象
     * @param json
     * @param rotation 旋转角度
     * @return
     */
    public static BitmapDescriptor convertToBitmapDescriptor(JSONObject json, float rotation) {
        // The image is always rotated by the given angle. Scaling is added only when both sizes are positive.
        if (json != null && json.containsKey("image")) {
            // The image is decoded once, before the branch, and both branches use it.
            Bitmap bitmap = ConvertUtil.convertToBitmap(json.getString("image"));
            if (json.containsKey("imageWidth") && json.containsKey("imageHeight") &&
                    json.getIntValue("imageWidth") > 0 && json.getIntValue("imageHeight") > 0) {
                return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageScaleRotate(
                        bitmap,
                        dp2px(json.getFloatValue("imageWidth")),
                        dp2px(json.getFloatValue("imageHeight")), rotation));
            } else {
                return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageRotate(bitmap, rotation));
            }
        } else {
            return null;
        }
    }

    /**
     * JSONArray转换为百度位图描述列表
     * @param jsonArray
     * @return
     */
    public static ArrayList<BitmapDescriptor> convertToBitmapDescriptors(JSONArray jsonArray) {
        // Entries that yield null are still added, so the list keeps the array's length and
        // positions; index i here matches index i in the input.
        ArrayList<BitmapDescriptor> values = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                values.add(convertToBitmapDescriptor(jsonArray.getJSONObject(i)));
            }
        }
        return values;
    }

    /**
     * JSONObject转换为百度文字位图描述对象
     * @param textJson
     * @return
     */
    public static BitmapDescriptor convertTextToBitmapDescriptor(JSONObject textJson) {
        // sPaint and sRect are shared by every call, so this method must not run on two threads at
        // once. The paint is reset on each call, so no setting carries over from the previous one:
        // without fontSize the text has the default size, without backgroundColor no background
        // shows, and without fontColor the text is black.
        if (textJson != null) {
            sPaint.reset();
            sPaint.setTypeface(Typeface.DEFAULT);
            sPaint.setSubpixelText(true);
            sPaint.setAntiAlias(true);
            sPaint.setStrokeWidth(5f);
            sPaint.setStrokeCap(Paint.Cap.ROUND);
            if (textJson.containsKey("fontSize")) {
                // The font size is in sp, so it follows the user's font scale. Example: 14 sp at a
                // scaled density of 3.0 becomes 42 pixels.
                sPaint.setTextSize(sp2px(textJson.getFloatValue("fontSize")));
            }
            sPaint.setTextAlign(Paint.Align.CENTER);
            // 四边内边距
            int paddingTop = 0;
            int paddingBottom = 0;
            // The default side padding is 3 raw pixels, while a supplied padding is read in dp and
            // converted.
            int paddingLeft = 3;
            int paddingRight = 3;
            if (textJson.containsKey("paddingTop")) {
                paddingTop = dp2px(textJson.getFloatValue("paddingTop"));
            }
            if (textJson.containsKey("paddingBottom")) {
                paddingBottom = dp2px(textJson.getFloatValue("paddingBottom"));
            }
            if (textJson.containsKey("paddingLeft")) {
                paddingLeft = dp2px(textJson.getFloatValue("paddingLeft"));
            }
            if (textJson.containsKey("paddingRight")) {
                paddingRight = dp2px(textJson.getFloatValue("paddingRight"));
            }
            // 四边外边距
            int marginTop = 0;
            int marginBottom = 0;
            // As with padding, the default side margin is 3 raw pixels and a supplied margin is
            // converted from dp.
            int marginLeft = 3;
            int marginRight = 3;
            if (textJson.containsKey("marginTop")) {
                marginTop = dp2px(textJson.getFloatValue("marginTop"));
            }
            if (textJson.containsKey("marginBottom")) {
                marginBottom = dp2px(textJson.getFloatValue("marginBottom"));
            }
            if (textJson.containsKey("marginLeft")) {
                marginLeft = dp2px(textJson.getFloatValue("marginLeft"));
            }
            if (textJson.containsKey("marginRight")) {
                marginRight = dp2px(textJson.getFloatValue("marginRight"));
            }
            // 背景x轴半径
            float rx = 0;
            // 背景y轴半径
            float ry = 0;
            // rx and ry give separate corner radii in dp; 0 leaves the corners square.
            if (textJson.containsKey("rx")) {
                rx = dp2px(textJson.getFloatValue("rx"));
            }
            if (textJson.containsKey("ry")) {
                ry = dp2px(textJson.getFloatValue("ry"));
            }
            // cornerRadius is checked last, so it overrides both rx and ry. Example: rx 4 with
            // cornerRadius 8 gives 8 dp on both axes.
            if (textJson.containsKey("cornerRadius")) {
                rx = dp2px(textJson.getFloatValue("cornerRadius"));
                ry = rx;
            }
            // The metrics are read after the text size is set, so they match the requested font
            // size.
            Paint.FontMetrics fontMetrics = sPaint.getFontMetrics();
            // 文字高度
            int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
            // 文字基线距离背景上边缘距离
            int baselineOffset = (int) ((textHeight - fontMetrics.bottom - fontMetrics.top) / 2f);
            // 文字内容
            String text = textJson.getString("text");
            // The text is required: without a "text" key, getString returns null and text.length()
            // throws a NullPointerException.
            sPaint.getTextBounds(text, 0, text.length(), sRect);
            // The width comes from the measured glyph bounds, but the height comes from the font
            // metrics, so strings with the same font get the same height. Example: bounds 100 wide
            // with the default paddings and margins of 3 give 100 + 3 + 3 + 3 + 3 = 112.
            int bitmapWidth = sRect.width() + paddingLeft + paddingRight + marginLeft + marginRight;
            int bitmapHeight = textHeight + paddingTop + paddingBottom + marginTop + marginBottom;
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The background defaults to transparent and fills only the area inside the margins,
            // so the margins stay transparent. Color.parseColor throws IllegalArgumentException on
            // a color string it cannot parse.
            sPaint.setColor(Color.TRANSPARENT);
            if (textJson.containsKey("backgroundColor")) {
                sPaint.setColor(Color.parseColor(textJson.getString("backgroundColor")));
            }
            canvas.drawRoundRect(marginLeft, marginTop, bitmapWidth - marginRight, bitmapHeight - marginBottom, rx, ry, sPaint);
            // The paint is set back to black after the background, so a background color never
            // carries over to the text.
            sPaint.setColor(Color.BLACK);
            if (textJson.containsKey("fontColor")) {
                sPaint.setColor(Color.parseColor(textJson.getString("fontColor")));
            }
            // The paint aligns to CENTER, so x is the center of the text, offset by the left
            // padding and margin; y is the baseline, offset from the top of the padded area.
            canvas.drawText(text, sRect.centerX() + paddingLeft + marginLeft, baselineOffset + paddingTop + marginTop, sPaint);
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        return null;
    }

    /**
     * JSONObject转换为百度描边对象
     * @param json
     * @return
     */
    public static Stroke convertToStroke(JSONObject json) {
        // With null json the stroke is 0 wide and black. With non-null json the width is in dp,
        // reads as 0 when missing, and has no fallback color.
        int strokeWidth = 0;
        int color = Color.BLACK;
        if (json != null) {
            strokeWidth = dp2px(json.getIntValue("strokeWidth"));
            color = Color.parseColor(json.getString("color"));
        }
        return new Stroke(strokeWidth, color);
    }

    /**
     * JSONObject转换为百度地图点标注参数
     * @param json
     * @return
     */
    public static MarkerOptions convertToMarkerOptions(JSONObject json) {
        MarkerOptions markerOptions = new MarkerOptions();
        if (json != null) {
            if (json.containsKey("alpha")) {
                markerOptions.alpha(json.getFloatValue("alpha"));
            }
            // Both anchor values are required; with only one present, the anchor defaults to the
            // image center (0.5, 0.5).
            if (json.containsKey("anchorU") && json.containsKey("anchorV")) {
                markerOptions.anchor(json.getFloatValue("anchorU"), json.getFloatValue("anchorV"));
            } else {
                markerOptions.anchor(0.5f, 0.5f);
            }
            if (json.containsKey("draggable")) {
                markerOptions.draggable(json.getBooleanValue("draggable"));
            }
            if (json.containsKey("icon")) {
                // The icons are set in the order icon, icons, text. Both "icon" and "text" call
                // icon(), so when both are present the rendered text replaces the image.
                markerOptions.icon(convertToBitmapDescriptor(json.getJSONObject("icon")));
            }
            if (json.containsKey("icons")) {
                markerOptions.icons(convertToBitmapDescriptors(json.getJSONArray("icons")));
            }
            if (json.containsKey("text")) {
                markerOptions.icon(convertTextToBitmapDescriptor(json.getJSONObject("text")));
            }
            if (json.containsKey("period")) {
                markerOptions.period(json.getIntValue("period"));
            }
            if (json.containsKey("position")) {
                markerOptions.position(convertToLatLng(json.getJSONObject("position")));
            }
            if (json.containsKey("rotate")) {
                markerOptions.rotate(json.getFloatValue("rotate"));
            }
            if (json.containsKey("title")) {
                markerOptions.title(json.getString("title"));
            }
            if (json.containsKey("visible")) {
                markerOptions.visible(json.getBooleanValue("visible"));
            }
            if (json.containsKey("zIndex")) {
                // The z-index is read as an int, so a fractional value is truncated; this is the
                // same for every options converter here.
                markerOptions.zIndex(json.getIntValue("zIndex"));
            }
        }
        return markerOptions;
    }

    /**
     * JSONObject转换为百度折线参数
     * @param json
     * @return
     */
    public static PolylineOptions convertToPolylineOptions(JSONObject json) {
        PolylineOptions polylineOptions = new PolylineOptions();
        if (json != null) {
            if (json.containsKey("points")) {
                // The points are converted one per slot, and a malformed entry becomes (0, 0), so
                // the line may pass through that point.
                polylineOptions.points(convertToLatLngs(json.getJSONArray("points")));
            }
            if (json.containsKey("color")) {
                // Colors are parsed with Color.parseColor, so formats such as "#RRGGBB" and
                // "#AARRGGBB" are accepted, and an unparseable string throws.
                polylineOptions.color(Color.parseColor(json.getString("color")));
            }
            if (json.containsKey("customTexture")) {
                polylineOptions.customTexture(convertToBitmapDescriptor(json.getJSONObject("customTexture")));
            }
            if (json.containsKey("textureIndex")) {
                // The texture indexes are passed as integers in array order; a null or empty array
                // gives an empty list.
                polylineOptions.textureIndex(convertToIntegerList(json.getJSONArray("textureIndex")));
            }
            if (json.containsKey("customTextureList")) {
                // Each texture entry goes through convertToBitmapDescriptor, so an entry without
                // an image stays in the list as null.
                polylineOptions.customTextureList(convertToBitmapDescriptors(json.getJSONArray("customTextureList")));
            }
            if (json.containsKey("lineCapType")) {
            }
            if (json.containsKey("lineJoinType")) {
            }
            if (json.containsKey("dottedLine")) {
                polylineOptions.dottedLine(json.getBooleanValue("dottedLine"));
            }
            if (json.containsKey("dottedLineType")) {
            }
            if (json.containsKey("isGeodesic")) {
                polylineOptions.isGeodesic(json.getBooleanValue("isGeodesic"));
            }
            if (json.containsKey("visible")) {
                polylineOptions.visible(json.getBooleanValue("visible"));
            }
            if (json.containsKey("width")) {
                // The width is read as an int before dp conversion, so a fractional width is
                // truncated first. Example: 1.5 becomes 1 dp, which is 3 pixels at density 3.0.
                polylineOptions.width(dp2px(json.getIntValue("width")));
            }
            if (json.containsKey("zIndex")) {
                polylineOptions.zIndex(json.getIntValue("zIndex"));
            }
        }
        return polylineOptions;
    }

    /**
     * JSONObject转换为百度圆参数
     * @param json
     * @return
     */
    public static CircleOptions convertToCircleOptions(JSONObject json) {
        CircleOptions circleOptions = new CircleOptions();
        if (json != null) {
            if (json.containsKey("center")) {
                // A center object with missing keys gives 0 for those coordinates rather than
                // leaving the center unset.
                circleOptions.center(convertToLatLng(json.getJSONObject("center")));
            }
            if (json.containsKey("fillColor")) {
                circleOptions.fillColor(Color.parseColor(json.getString("fillColor")));
            }
            if (json.containsKey("radius")) {
                circleOptions.radius(json.getIntValue("radius"));
            }
            if (json.containsKey("stroke")) {
                // The "stroke" object is applied first; a flat strokeColor plus strokeWidth pair,
                // when both are present, is applied after it and replaces it.
                circleOptions.stroke(convertToStroke(json.getJSONObject("stroke")));
            }
            if (json.containsKey("strokeColor") && json.containsKey("strokeWidth")) {
                circleOptions.stroke(new Stroke(dp2px(json.getIntValue("strokeWidth")), Color.parseColor(json.getString("strokeColor"))));
            }
            if (json.containsKey("visible")) {
                circleOptions.visible(json.getBooleanValue("visible"));
            }
            if (json.containsKey("zIndex")) {
                circleOptions.zIndex(json.getIntValue("zIndex"));
            }
        }
        return circleOptions;
    }

    /**
     * JSONObject转换为百度多边形参数
     * @param json
     * @return
     */
    public static PolygonOptions convertToPolygonOptions(JSONObject json) {
        PolygonOptions polygonOptions = new PolygonOptions();
        if (json != null) {
            if (json.containsKey("points")) {
                polygonOptions.points(convertToLatLngs(json.getJSONArray("points")));
            }
            if (json.containsKey("fillColor")) {
                // The fill color, like the circle's, has no fallback once the key is present; an
                // unparseable value throws.
                polygonOptions.fillColor(Color.parseColor(json.getString("fillColor")));
            }
            if (json.containsKey("stroke")) {
                polygonOptions.stroke(convertToStroke(json.getJSONObject("stroke")));
            }
            if (json.containsKey("strokeColor") && json.containsKey("strokeWidth")) {
                // As with circles, the flat stroke pair takes precedence over a "stroke" object
                // because it is applied last; the width is in dp.
                polygonOptions.stroke(new Stroke(dp2px(json.getIntValue("strokeWidth")), Color.parseColor(json.getString("strokeColor"))));
            }
            if (json.containsKey("visible")) {
                polygonOptions.visible(json.getBooleanValue("visible"));
            }
            if (json.containsKey("zIndex")) {
                polygonOptions.zIndex(json.getIntValue("zIndex"));
            }
        }
        return polygonOptions;
    }

    /**
     * JSONObject转换为百度蜂窝状热力图
     * @param json
     * @return
     */
    public static HexagonMap convertToHexagonMap(JSONObject json) {
        // The result is null only for null json; an empty object still builds a hexagon map from
        // the builder defaults.
        HexagonMap hexagonMap = null;
        if (json != null) {
            HexagonMap.Builder builder = new HexagonMap.Builder();
            if (json.containsKey("data")) {
                builder.data(convertToLatLngs(json.getJSONArray("data")));
            }
            if (json.containsKey("gap")) {
                builder.gap(json.getFloatValue("gap"));
            }
            if (json.containsKey("gradient")) {
                Gradient gradient = convertToGradient(json.getJSONObject("gradient"));
                // An invalid gradient, one missing either array or with an empty array, converts
                // to null and is skipped, so the builder keeps its own gradient.
                if (gradient != null) {
                    builder.gradient(gradient);
                }
            }
            if (json.containsKey("hexagonType")) {
                // Only the value 1 selects EDGE_UP; every other integer, including 0, selects
                // VERTEX_UP.
                builder.hexagonType(json.getIntValue("hexagonType") == 1 ? HexagonMap.HexagonType.EDGE_UP : HexagonMap.HexagonType.VERTEX_UP);
            }
            if (json.containsKey("maxIntensity")) {
                builder.maxIntensity(json.getFloatValue("maxIntensity"));
            }
            if (json.containsKey("maxShowLevel")) {
                builder.maxShowLevel(json.getIntValue("maxShowLevel"));
            }
            if (json.containsKey("minIntensity")) {
                builder.minIntensity(json.getFloatValue("minIntensity"));
            }
            if (json.containsKey("minShowLevel")) {
                builder.minShowLevel(json.getIntValue("minShowLevel"));
            }
            if (json.containsKey("opacity")) {
                builder.opacity(json.getFloatValue("opacity"));
            }
            if (json.containsKey("radius")) {
                builder.radius(json.getIntValue("radius"));
            }
            if (json.containsKey("weightedData")) {
                List<WeightedLatLng> weightedLatLngs = convertToWeightedLatLngs(json.getJSONArray("weightedData"));
                // Entries without "latLng" are dropped during conversion, and an empty result is
                // not passed, so the builder's weighted data stays unset.
                if (weightedLatLngs.size() > 0) {
                    builder.weightedData(weightedLatLngs);
                }
            }
            hexagonMap = builder.build();
        }
        return hexagonMap;
    }

    /**
     * JSONObject转换为百度热力图渐变对象
     * @param json
     * @return
     */
    public static Gradient convertToGradient(JSONObject json) {
        // Both keys are needed, and both arrays must be non-empty. Example: colors
        // ["#00FF00","#FF0000"] with startPoints [0.2, 1.0] builds a two-stop gradient.
        if (json != null && json.containsKey("colors") && json.containsKey("startPoints")) {
            JSONArray colorsArray = json.getJSONArray("colors");
            JSONArray startPointsArray = json.getJSONArray("startPoints");
            if (colorsArray.size() > 0 && startPointsArray.size() > 0) {
                int[] colors = new int[colorsArray.size()];
                float[] startPoints = new float[startPointsArray.size()];
                for (int i = 0; i < colorsArray.size(); i++) {
                    colors[i] = Color.parseColor(colorsArray.getString(i));
                }
                for (int i = 0; i < startPointsArray.size(); i++) {
                    startPoints[i] =  startPointsArray.getFloatValue(i);
                }
                return new Gradient(colors, startPoints);
            }
        }
        return null;
    }

    /**
     * JSONObject转换为百度带权重的坐标点对象
     * @param json
     * @return
     */
    public static WeightedLatLng convertToWeightedLatLng(JSONObject json) {
        // Without a "latLng" object the entry converts to null, and the list converters drop it.
        if (json != null && json.containsKey("latLng")) {
            LatLng latLng = convertToLatLng(json.getJSONObject("latLng"));
            if (json.containsKey("intensity")) {
                // An intensity, when given, becomes the point's weight; without it, the
                // one-argument constructor applies the SDK's own default weight.
                return new WeightedLatLng(latLng, json.getDoubleValue("intensity"));
            } else {
                return new WeightedLatLng(latLng);
            }
        }
        return null;
    }

    /**
     * JSONArray转换为百度带权重的坐标点对象列表
     * @param jsonArray
     * @return
     */
    public static List<WeightedLatLng> convertToWeightedLatLngs(JSONArray jsonArray) {
        List<WeightedLatLng> values = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Unlike the point and image lists, null results are skipped here, so the output
                // can be shorter than the input.
                WeightedLatLng weightedLatLng = convertToWeightedLatLng(jsonArray.getJSONObject(i));
                if (weightedLatLng != null) {
                    values.add(weightedLatLng);
                }
            }
        }
        return values;
    }

    /**
     * Nested JSONArray转换为百度带权重的坐标点对象列表的列表
     * @param jsonArray
     * @return
     */
    public static List<List<WeightedLatLng>> convertToWeightedLatLngss(JSONArray jsonArray) {
        List<List<WeightedLatLng>> values = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each inner array is filtered on its own; an inner list that ends up empty is
                // still kept in the outer list.
                values.add(convertToWeightedLatLngs(jsonArray.getJSONArray(i)));
            }
        }
        return values;
    }

    /**
     * JSONObject转换为百度热力图
     * @param json
     * @return
     */
    public static HeatMap convertToHeatMap(JSONObject json) {
        // The result is null only for null json. Plain data and grouped datas are passed even when
        // empty, while the weighted forms are passed only when non-empty.
        HeatMap heatMap = null;
        if (json != null) {
            HeatMap.Builder builder = new HeatMap.Builder();
            if (json.containsKey("maxIntensity")) {
                builder.maxIntensity(json.getFloatValue("maxIntensity"));
            }
            if (json.containsKey("minIntensity")) {
                builder.minIntensity(json.getFloatValue("minIntensity"));
            }
            if (json.containsKey("initAnimation")) {
                // An animation object is converted even when its keys are missing; only a null
                // object is skipped.
                HeatMapAnimation heatMapAnimation = convertToHeatMapAnimation(json.getJSONObject("initAnimation"));
                if (heatMapAnimation != null) {
                    builder.initAnimation(heatMapAnimation);
                }
            }
            if (json.containsKey("frameAnimation")) {
                HeatMapAnimation heatMapAnimation = convertToHeatMapAnimation(json.getJSONObject("frameAnimation"));
                if (heatMapAnimation != null) {
                    builder.frameAnimation(heatMapAnimation);
                }
            }
            if (json.containsKey("data")) {
                builder.data(convertToLatLngs(json.getJSONArray("data")));
            }
            if (json.containsKey("datas")) {
                builder.datas(convertToLatLngss(json.getJSONArray("datas")));
            }
            if (json.containsKey("weightedData")) {
                List<WeightedLatLng> weightedLatLngs = convertToWeightedLatLngs(json.getJSONArray("weightedData"));
                if (weightedLatLngs.size() > 0) {
                    builder.weightedData(weightedLatLngs);
                }
            }
            if (json.containsKey("weightedDatas")) {
                // Only the outer list's size is checked here, so inner lists that ended up empty
                // are still passed through.
                List<List<WeightedLatLng>> weightedLatLngss = convertToWeightedLatLngss(json.getJSONArray("weightedDatas"));
                if (weightedLatLngss.size() > 0) {
                    builder.weightedDatas(weightedLatLngss);
                }
            }
            if (json.containsKey("radiusMeter")) {
                builder.radiusMeter(json.getIntValue("radiusMeter"));
            }
            if (json.containsKey("maxShowLevel")) {
                builder.maxShowLevel(json.getIntValue("maxShowLevel"));
            }
            if (json.containsKey("minShowLevel")) {
                builder.minShowLevel(json.getIntValue("minShowLevel"));
            }
            if (json.containsKey("radius")) {
                builder.radius(json.getIntValue("radius"));
            }
            if (json.containsKey("maxHigh")) {
                builder.maxHigh(json.getIntValue("maxHigh"));
            }
            if (json.containsKey("isRadiusMeter")) {
                // radius, radiusMeter and isRadiusMeter are each passed as given, with no check
                // between them here.
                builder.isRadiusMeter(json.getBooleanValue("isRadiusMeter"));
            }
            if (json.containsKey("gradient")) {
                Gradient gradient = convertToGradient(json.getJSONObject("gradient"));
                if (gradient != null) {
                    builder.gradient(gradient);
                }
            }
            if (json.containsKey("opacity")) {
                builder.opacity(json.getFloatValue("opacity"));
            }
            heatMap = builder.build();
        }
        return heatMap;
    }

    /**
     * JSONObject转换为HeatMapAnimation
     * @param json
     * @return
     */
    public static HeatMapAnimation convertToHeatMapAnimation(JSONObject json) {
        if (json != null) {
            // Missing keys read as false, 0 and index 0, so {} gives a disabled animation of
            // duration 0 with the first animation type.
            boolean animation = json.getBooleanValue("animation");
            int duration = json.getIntValue("duration");
            HeatMapAnimation.AnimationType animationType = convertToAnimationType(json.getIntValue("animationType"));
            return new HeatMapAnimation(animation, duration, animationType);
        }
        return null;
    }

    /**
     * 整型转换为AnimationType
     * @param animation
     * @return
     */
    public static HeatMapAnimation.AnimationType convertToAnimationType(int animation) {
        // The integer indexes the enum in its declaration order; any out-of-range value falls back
        // to Linear. Example: -1 or a value equal to the enum's length gives Linear.
        if (animation >= 0 && animation < HeatMapAnimation.AnimationType.values().length) {
            return HeatMapAnimation.AnimationType.values()[animation];
        } else {
            return HeatMapAnimation.AnimationType.Linear;
        }
    }

    /**
     * dip转换为像素点
     * @param dp
     * @return
     */
    public static int dp2px(float dp) {
        // The result is truncated toward zero, not rounded: 0.3 dp at density 3.0 is 0.9, which
        // gives 0 pixels, and 1.5 dp at density 2.0 gives 3 pixels. The density is read from
        // sDisplayMetrics, so that field must be set before any call.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, sDisplayMetrics);
    }

    /**
     * sp转换为像素点
     * @param sp
     * @return
     */
    public static int sp2px(float sp) {
        // Truncated like dp2px, but scaled by the display's scaled density, so the result also
        // follows the user's font-size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, sDisplayMetrics);
    }
}
