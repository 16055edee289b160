/*
 * Navigation callbacks a view implements; goFAQ takes one string argument.
 */
package com.tuya.smart.personal.base.view;

public interface IPersonView {

    void goVirtualAssistants();

    void goUserInfo();

    void goRobotInfo();

    void goSetting();

    void goFAQ(String bean);
}
