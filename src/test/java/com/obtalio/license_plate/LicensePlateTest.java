/*
 * Runs the license-plate module under Robolectric, giving it JSON parameters and checking the text
 * its callback returns for a sample image.
 */
package com.obtalio.license_plate;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicensePlateTest {
  static String predict(String params) {
    LicensePlate module = new LicensePlate();
    module.mUniSDKInstance = RuntimeEnvironment::getApplication;
    module.create(null);
    // The one-element array lets the lambda store the callback data; it stays null unless the
    // callback runs before predict returns.
    String[] result = {null};
    module.predict(com.alibaba.fastjson.JSONObject.parseObject(params), data -> result[0] = data.toString());
    return result[0];
  }

  @Test
  public void readsPlates() {
    String image = "{image:'src/test/resources/plates.png',threshold:";
    assertTrue(predict(image + "0.5}").matches(".*ABC 1234.*XYZ 789.*"));
    // A threshold of 1 and an empty image path must each yield [].
    assertEquals("[][]", predict(image + "1}") + predict("{image:'',threshold:0}"));
  }
}
