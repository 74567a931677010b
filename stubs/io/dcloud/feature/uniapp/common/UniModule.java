// uni-app SDK stand-in.
package io.dcloud.feature.uniapp.common;

public class UniModule {
  public interface Instance {
    android.content.Context getContext();
  }
  public Instance mUniSDKInstance;
}
