/*
 * Contract for being told that vehicle data changed, with a string constant that names that event.
 */
package com.uu.leasingCarClient.common.vehicle.model.interfaces;

// 车辆数据更改协议
public interface VehicleDataInterface {
    String sVehicleDataDidChange = "vehicleDataDidChange";

    void vehicleDataDidChange();
}
