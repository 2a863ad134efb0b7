package com.selnerix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerix.stubs.FleetServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Not a test: the README's start command. Starts the fleet-server stand-in on 127.0.0.1, points
 * the app at it through its defaults file, starts MainActivity, grants what the permission dialog
 * asks for, lets the app run run.seconds, then prints what the server received and the texts on
 * the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppRun {

    @Test
    public void run() throws Exception {
        String pushFile = System.getProperty("run.push", "");
        List<String> push = pushFile.isEmpty() ? null : Files.readAllLines(Paths.get(pushFile));
        try (FleetServer server = new FleetServer(0, null, push)) {
            serverDefaults(server.getPort(), "secret");
            start();
            runFor(3000);
            grantPermissions();
            runFor(1000L * Integer.parseInt(System.getProperty("run.seconds", "15")));
            System.out.println("== server received:");
            for (String l : server.getReceived()) System.out.println(l);
            System.out.println("== screen:");
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== wrote target/screen.png");
        }
    }

    private static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(((TextView) v).getText().toString().replace('\n', ' '));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
    }
}
