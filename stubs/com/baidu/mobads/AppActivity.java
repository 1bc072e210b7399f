// Stand-in for the Baidu ad SDK's AppActivity: ads show nothing, so the colour theme is ignored.
package com.baidu.mobads;

public class AppActivity {
    public enum ActionBarColorTheme {
        ACTION_BAR_BLUE_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme colorTheme) {
    }
}
