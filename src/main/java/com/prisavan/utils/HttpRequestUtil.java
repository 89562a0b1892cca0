/*
 * Wraps one Volley RequestQueue, created on first use and shared by form POST requests and image
 * loads. request sends its params as an uncached POST form and tags it. loadImage decodes straight
 * into an ImageView. release stops the queue and clears it, so the next call of either kind builds
 * a fresh one.
 */
package com.prisavan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：表单参数的POST请求，按tag标记
 */
public class HttpRequestUtil {
    private static RequestQueue requestQueue;

    /**
     * Synchronized, so two threads can never each build a queue. The application context is used
     * so the queue holds no activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void request(Context context, String tag, String url, String desc, HashMap<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Every request is logged with its tag, description, URL and params before it is queued.
        FileLogger.debug(tag, desc + " " + url + " " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setTag(tag);
        // Caching is off, so each call goes to the network.
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    /**
     * 加载网络图片
     */
    public static void loadImage(ImageView imageView, String url) {
        // Width and height 0 keep the image at full size, and RGB_565 uses two bytes per pixel; a
        // failure is only logged and leaves the view as it was.
        getRequestQueue(imageView.getContext()).add(new ImageRequest(url, imageView::setImageBitmap, 0, 0,
                ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, error -> FileLogger.warn("HttpRequestUtil", "图片加载失败 " + url)));
    }

    /**
     * 停止请求队列，下次请求时重新创建
     */
    public static synchronized void release() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
