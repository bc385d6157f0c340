/*
 * Holds the JPush message permission name as a string constant.
 */
package com.uu.leasingCarClient;

public final class Manifest { 
  public static final class permission { 
    public static final String JPUSH_MESSAGE="com.uu.leasingCarClient.permission.JPUSH_MESSAGE";
  }
}
