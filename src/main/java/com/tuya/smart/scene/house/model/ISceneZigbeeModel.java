package com.tuya.smart.scene.house.model;

/**
 * The outcome of writing a scene into Zigbee gateways.
 */
public interface ISceneZigbeeModel {
}
