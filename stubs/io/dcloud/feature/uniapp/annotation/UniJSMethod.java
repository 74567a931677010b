// uni-app SDK stand-in.
package io.dcloud.feature.uniapp.annotation;

public @interface UniJSMethod {
  boolean uiThread();
}
