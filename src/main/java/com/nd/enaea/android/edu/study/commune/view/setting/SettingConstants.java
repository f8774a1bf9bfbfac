/*
 * Declares six int constants, valued 0 through 5, named as states.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

public interface SettingConstants {
    int STATE_0 = 0;
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_5 = 5;
}
