/*
 * Logs in to the stub server as the all-grants user, then prints the menu's visible view tree to
 * stdout and draws the menu into target/jump-menu.png. Native graphics mode is on so that draw()
 * produces real pixels, and the fixed screen qualifiers give the decor view a known size. The run
 * throws if login never reaches the menu, and it includes the last toast for diagnosis.
 */
package com.zallanix.jump;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallanix.jump.menu.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program under its host: the server stand-in, MainActivity pointed at it through the
 * app's own server-URL setting, a login as a seeded user, and the menu, printed as a view tree
 * and drawn into a PNG. Not a test: `mvn -B -ntp test -Dtest=AppLauncher` selects it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Calling server() here starts the stub before the login so its URL can be printed; login
        // would otherwise start it itself.
        System.out.println("server stand-in: " + AppHarness.server().url());
        MenuActivity menu = AppHarness.login();
        // login() returns null when no MenuActivity was queued after the form was submitted.
        if (menu == null) {
            throw new AssertionError("login did not reach the menu; last toast: " + AppHarness.lastToast());
        }
        View decor = menu.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        print(decor, 0, tree);
        System.out.println(tree);

        // The bitmap takes the decor's laid-out size from setup(), at 32 bits per pixel.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "jump-menu.png").getAbsoluteFile();
        // The path is relative to the working directory; mkdirs lets the file open even when
        // target is absent.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    private static void print(View view, int depth, StringBuilder out) {
        // Invisible or gone views and everything under them are left out of the dump.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        // For ids the resource table lacks, getResourceEntryName throws a RuntimeException and the
        // raw number is printed instead.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Each line ends in the view's size in pixels; for example a TextView at depth 1 with id
        // title, text OK and size 200 by 48 prints as two spaces, then TextView #title "OK"
        // 200x48.
        out.append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
