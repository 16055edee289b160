package com.tuya.smart.personal.base.event;

import unnamed.GuideScoreEventModel;

/** Receives the moments when the app may ask the user to rate it. */
public interface GuideScoreEvent {
    void onEvent(GuideScoreEventModel eventModel);
}
