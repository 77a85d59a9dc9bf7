package com.dorratia.stackoverflow;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.katana.ProxyAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import localsite.LocalSiteServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the local site server on -Dsite.port (8089), then SOApp and MainActivity
 * pointed at it; prints the first screen and, on x86_64, writes target/screen.png. Not a test: its
 * name keeps it out of the plain test run; run it with {@code mvn -B test -Dtest=AppLauncher}.
 */
@RunWith(AppLauncher.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /** Robolectric's native graphics library, which draws real text, ships for x86_64 only. */
    static final boolean PICTURE = List.of("amd64", "x86_64").contains(System.getProperty("os.arch"));

    /** Runs the one entry below that this machine can: with the picture on x86_64, without elsewhere. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> launcher) throws InitializationError {
            super(launcher);
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            List<FrameworkMethod> entries = new ArrayList<>(super.getChildren());
            entries.removeIf(entry -> (entry.getAnnotation(GraphicsMode.class) != null) != PICTURE);
            return entries;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startWithPicture() throws Exception {
        start(true);
    }

    @Test
    public void start() throws Exception {
        start(false);
    }

    private static void start(boolean picture) throws Exception {
        LocalSiteServer server = LocalSiteServer.start(Integer.getInteger("site.port", 8089));
        System.setProperty("site.origin", server.origin());
        try {
            installFacebookApp();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = main.findViewById(R.id.fragment_generic_list_recycler);
            SiteRule.waitFor("the question list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

            View window = main.getWindow().getDecorView();
            System.out.println("Site: " + server.origin());
            System.out.println("Title: " + main.getSupportActionBar().getTitle());
            printText(window);
            if (picture) {
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                File png = new File("target/screen.png");
                png.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Picture: " + png.getAbsolutePath());
            }
        } finally {
            System.clearProperty("site.origin");
            server.stop();
        }
    }

    /** The device has the Facebook app, whose login screen is the stand-in ProxyAuth, installed. */
    static void installFacebookApp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.facebook.katana", ProxyAuth.class.getName()));
    }

    private static void printText(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
