package com.tuya.smart.scene.house.bean;

import com.tuya.smart.personal.base.bean.ServiceCount;

/**
 * The phone-call notices the account has left (remainingTimes).
 */
public class MobileTimesCountBean extends ServiceCount {
}
