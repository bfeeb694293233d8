/*
 * Boot receiver that lets BootReceiver handle the broadcast first, then asks the AppBase singleton
 * to start initialization with the receiving context.
 */
package com.telnolin.android.commonappcomponents;

import android.content.Context;
import android.content.Intent;

import unnamed.AppBase;
import unnamed.BootReceiver;

public class IkarusAutoStart extends BootReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppBase.getInstance().startInitialization(context);
    }
}
