/*
 * Prints the prediction for the JSON parameters given in the params system property.
 */
package com.obtalio.license_plate;

import org.junit.Test;

public class Example extends LicensePlateTest {
  @Test
  public void run() {
    System.out.println(predict(System.getProperty("params")));
  }
}
