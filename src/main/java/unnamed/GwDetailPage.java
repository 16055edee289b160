package unnamed;

import com.syteno.stencil.bean.GWDetailMenuBean;

import java.util.ArrayList;

/** What an H5 device panel's script changes on its page (through the TYSmart plugin). */
public interface GwDetailPage {
    void updateTitle(String title);

    void updateLeftButton(String text, boolean isVisibility, String event);

    void setRightMenu(ArrayList<GWDetailMenuBean> events);

    void setFullScreen(boolean isFullScreen);

    /** The top bar's colour as red, green and blue. */
    void changeColor(Integer[] color);
}
