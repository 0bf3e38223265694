package com.zenraria.translator;

import android.app.Activity;

/** 主界面，开屏页结束后进入。 */
public class MainActivity extends Activity {
}
