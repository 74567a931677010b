/*
 * Exposes a native license-plate recognizer to uni-app JavaScript. create loads a model through
 * the app's AssetManager and stores the returned native handle in net. predict decodes an image
 * file, passes it with that handle and a threshold to native code, and returns the detections to
 * the callback as a JSON array. predict passes whatever handle net holds, which stays 0 until
 * create has run.
 */
package com.obtalio.license_plate;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class LicensePlate extends UniModule {
  public static String TAG = "license_plate";

  static {
    // Runs once when the class loads, so the native methods below are bound before create or
    // predict can call them.
    System.loadLibrary("license_plate");
  }

  public class Box {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public Box(int x1, int y1, int x2, int y2) {
      this.x1 = x1;
      this.y1 = y1;
      this.x2 = x2;
      this.y2 = y2;
    }
  }
  /**
   * Shadows java.lang.Object inside this class, so Object[] in predict and in the native signature
   * means this result type.
   */
  public class Object {
    public String text;
    public int class_id;
    public float confidence;
    public Box box;
    public Object(String text, int class_id, float confidence, int x1, int y1, int x2, int y2) {
      this.text = text;
      this.class_id = class_id;
      this.confidence = confidence;
      this.box = new Box(x1, y1, x2, y2);
    }
  }

  /**
   * Written by create and read by predict, both of which run off the UI thread; volatile makes the
   * stored handle visible across threads.
   */
  private volatile long net = 0;
  @UniJSMethod(uiThread = false)
  public void create(JSONObject params) {
    Log.d(TAG, "Create LicensePlate");
    net = license_plate_create(mUniSDKInstance.getContext().getAssets());
  }
  @UniJSMethod(uiThread = false)
  public void predict(JSONObject params, UniJSCallback callback) {
    String image = params.getString("image");
    float threshold = params.getFloat("threshold");
    Log.d(TAG, "Predict "+image+" "+threshold);

    Bitmap bmp = BitmapFactory.decodeFile(image, null);
    Object[] objs = license_plate_predict(net, bmp, threshold);
    JSONArray result = new JSONArray();
    // Each native result becomes one JSON object with its coordinates nested under "box".
    for (Object obj: objs) {
      JSONObject object = new JSONObject();
      object.put("text", obj.text);
      object.put("class_id", obj.class_id);
      object.put("confidence", obj.confidence);
      JSONObject box = new JSONObject();
      box.put("x1", obj.box.x1);
      box.put("y1", obj.box.y1);
      box.put("x2", obj.box.x2);
      box.put("y2", obj.box.y2);
      object.put("box", box);
      result.add(object);
    }
    Log.d(TAG, "Result "+result);
    callback.invoke(result);
  }

  public native long license_plate_create(AssetManager assets_mgr);
  public native Object[] license_plate_predict(long net, Bitmap image, float threshold);
}
