package com.tuya.smart.scene.house.bean;

import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

/**
 * A third-party service offered to the account (nameKey, url), e.g. the phone-call notices.
 */
public class SceneThirdInfoBean extends ThirdIntegrationBean {
}
