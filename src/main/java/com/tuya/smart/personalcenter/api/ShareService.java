package com.tuya.smart.personalcenter.api;

import unnamed.BaseService;

public abstract class ShareService extends BaseService {
}
