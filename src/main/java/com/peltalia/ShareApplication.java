package com.peltalia;

import android.app.Application;

/**
 * The application object of the launcher; VMS reaches it through getApplication().
 */
public class ShareApplication extends Application {
}
