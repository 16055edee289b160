// Stand-in for the vendor SDK's MVP view marker: the interface that page views extend.
package com.tuya.smart.android.mvp.view;

public interface IView {
}
