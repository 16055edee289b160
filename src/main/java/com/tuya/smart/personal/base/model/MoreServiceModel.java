package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

/** Groups the third-party services into voice services and more services. */
public interface MoreServiceModel {
    List<ServiceBean> buildServices(ArrayList<ThirdIntegrationBean> services);
}
