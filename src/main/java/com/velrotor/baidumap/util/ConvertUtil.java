/*
 * Converts between the forms JS sends and the forms Android and the SDKs take: image strings to
 * Bitmaps and back, Bitmap scaling and rotation, and JSON objects to Bundles and back. Every
 * method is a stateless static that treats null input as a no-op result, either null or an empty
 * container. The image methods chain: imageScale and imageRotate both go through imageScaleRotate.
 */
package com.velrotor.baidumap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Converts images and bundles between the forms JS sends and the forms the SDKs take.
 */
public class ConvertUtil {

    /**
     * A base64 image, with or without a "data:image/...;base64," head; anything else is read as
     * a local file path. Null when nothing can be decoded.
     */
    public static Bitmap convertToBitmap(String image) {
        if (image == null || image.isEmpty()) {
            return null;
        }
        // For a data URL, everything after the first comma is decoded; a head without a comma
        // gives indexOf -1, so the whole string is decoded, fails and returns null.
        if (image.startsWith("data:image/")) {
            return decodeBase64(image.substring(image.indexOf(',') + 1));
        }
        Bitmap bitmap = decodeBase64(image);
        return bitmap != null ? bitmap : BitmapFactory.decodeFile(image.replaceFirst("^file://", ""));
    }

    private static Bitmap decodeBase64(String data) {
        try {
            // Bad base64 throws IllegalArgumentException, caught below; valid base64 that is not
            // an image makes decodeByteArray return null instead.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * PNG as base64, null for null.
     */
    public static String convertBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the result on one line; no data-URL head is added.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap imageScale(Bitmap bitmap, int width, int height) {
        return imageScaleRotate(bitmap, width, height, 0);
    }

    public static Bitmap imageRotate(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        // Keeping the bitmap's own size makes the scale factors 1, so only the rotation applies.
        return imageScaleRotate(bitmap, bitmap.getWidth(), bitmap.getHeight(), degrees);
    }

    public static Bitmap imageScaleRotate(Bitmap bitmap, int width, int height, float degrees) {
        // With a non-positive size the input bitmap itself comes back unchanged and unrotated,
        // even when degrees is not 0.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Scale first, then rotate. Example: 200x100 to 100x100 gives factors 0.5 and 1.0;
        // rotating by 90 then yields a 100x100 bitmap whose content is turned.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Booleans, ints, longs, doubles, strings and nested objects (as Bundles). Null gives an empty
     * Bundle.
     */
    public static Bundle convertToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // fastjson gives Integer for small whole numbers, Long for larger ones and BigDecimal
            // for decimals; each maps to its own Bundle type. Arrays, nulls and other types are
            // dropped.
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, convertToBundle((JSONObject) value));
            }
        }
        return bundle;
    }

    /**
     * The reverse of convertToBundle; nested Bundles become nested objects.
     */
    public static JSONObject convertBundle(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Non-Bundle values go in as they are, so an int put in by convertToBundle comes back
            // as an int.
            json.put(key, value instanceof Bundle ? convertBundle((Bundle) value) : value);
        }
        return json;
    }
}
