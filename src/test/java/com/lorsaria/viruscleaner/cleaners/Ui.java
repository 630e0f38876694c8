/*
 * Lets the cleaner tests act on views and the package manager the way the device would. broadcast
 * sends the intent through the application and then idles, so the receivers have run before the
 * caller asserts. row and layout force one fixed measure-and-layout pass so that the RecyclerView
 * binds view holders. install adds a labelled package and always gives it a blue icon.
 */
package com.lorsaria.viruscleaner.cleaners;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorsaria.viruscleaner.TestDevice;

/** Small steps the cleaner tests share: broadcasts, list rows and apps with an icon. */
final class Ui {
    private Ui() {
    }

    /** Sends a broadcast as the system does and lets the receivers run. */
    static void broadcast(String action) {
        TestDevice.app().sendBroadcast(new Intent(action));
        TestDevice.idle();
    }

    /** Lays the list out, as a frame would, and returns the view of row position. */
    static View row(RecyclerView list, int position) {
        layout(list);
        // A position that the layout did not bind has no holder, so this call throws instead of
        // returning a row; the 4000 pixel height keeps many rows bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out, as a frame would. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Layout must follow measure with the same 480 by 4000 size, since RecyclerView only
        // creates children during the layout pass.
        list.layout(0, 0, 480, 4000);
    }

    /** Installs a user app with an icon; with launcher set it also has a MAIN/LAUNCHER activity. */
    static void install(String pkg, String label, boolean launcher) {
        PackageInfo info = TestDevice.appPackage(pkg, label);
        if (launcher) {
            TestDevice.installApp(info);
        } else {
            TestDevice.packages().installPackage(info);
        }
        // Both branches reach this line, so every app installed here has a drawable icon whether
        // or not it has a launcher activity.
        TestDevice.packages().setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
    }
}
