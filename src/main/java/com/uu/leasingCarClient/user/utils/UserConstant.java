/*
 * Holds the user module's shared keys and its item type codes.
 */
package com.uu.leasingCarClient.user.utils;

public class UserConstant {

  public static String sModuleKey = "UserModule";
  /**
   * Built from sModuleKey when the class loads, so it is "UserModule_sp"; changing sModuleKey
   * later does not update it.
   */
  public static String sModuleSpKey = sModuleKey + "_sp";

  /**
   * Integer item codes 11, 12 and 13; each code must stay distinct from the others.
   */
  public static final int sItemProduct = 11;
  public static final int sItemWallet = 12;
  public static final int sItemMainBottom = 13;
}
