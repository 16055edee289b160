/*
 * Holds route name constants used to navigate between screens.
 */
package com.syteno.stencil;

public class StencilRouter {

    /**
     * 登陆注册样式1页面跳转路由
     */
    public final static String ACTIVITY_LOGIN_REGISTER_STYLE = "login_registerstyle1";
}
