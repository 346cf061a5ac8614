/*
 * Documented annotation that carries one string value; its three constants are ready-made values
 * naming a launcher, protocol or SDK.
 */
package com.bosch.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface CompatibilitySupport {

  String SERVICE_SDK_270 = "mySPIN Launcher < 2.7.0";
  String MYSPIN_PROTOCOL_1_0 = "mySPIN_Protocol_1_0";
  String APP_SDK_250 = "APP_SDK_250";

  public String value();
}
