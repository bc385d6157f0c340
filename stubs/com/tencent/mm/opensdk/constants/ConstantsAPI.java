package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat OpenSDK (a billing service that is not served): the pay command type.
 */
public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
