package com.valrira.primaryhpc;

import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.valrira.primaryhpc.activity.SplashActivity;

/**
 * Not a test (its name is kept out of surefire's patterns): the interactive app session that
 * AppMain runs. The app starts at its launcher screen against the backend replacement, then takes
 * typed commands.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    private static final String HELP = "commands: dump | click <id> | type <id> <text> | back | wait <ms> | "
            + "shot <file.png> | screen | sms <phone> | quit";

    @Test
    public void run() throws Exception {
        backend.BackendServer server = backend.BackendServer.shared();
        Device device = new Device();
        device.launch(SplashActivity.class);
        String cmds = System.getProperty("app.commands", "");
        List<String> script = cmds.isEmpty() ? null : new ArrayList<>(Arrays.asList(cmds.split(",")));
        BufferedReader in = script == null ? new BufferedReader(new InputStreamReader(System.in, "UTF-8")) : null;
        System.out.println("app started at " + device.current().getClass().getSimpleName() + "; " + HELP);
        while (true) {
            String line = script != null ? (script.isEmpty() ? null : script.remove(0)) : in.readLine();
            if (line == null || line.trim().equals("quit")) break;
            String[] p = line.trim().split("\\s+", 3);
            try {
                switch (p[0]) {
                    case "dump":
                        System.out.print(device.dump());
                        break;
                    case "screen":
                        System.out.println(device.current().getClass().getName());
                        break;
                    case "click": {
                        View v = need(device, p[1]);
                        device.click(v);
                        device.pause(300);
                        System.out.println("clicked " + p[1] + " -> " + device.current().getClass().getSimpleName());
                        break;
                    }
                    case "type": {
                        View v = need(device, p[1]);
                        ((TextView) v).setText(p.length > 2 ? p[2] : "");
                        device.settle();
                        System.out.println("typed into " + p[1]);
                        break;
                    }
                    case "back":
                        device.pressBack();
                        device.pause(300);
                        System.out.println("back -> " + (device.current() == null ? "(app closed)" : device.current().getClass().getSimpleName()));
                        break;
                    case "wait": {
                        long ms = Long.parseLong(p[1]);
                        device.advance(ms);
                        device.pause(Math.min(ms, 2000));
                        System.out.println("waited " + ms + " ms -> " + device.current().getClass().getSimpleName());
                        break;
                    }
                    case "shot":
                        device.screenshot(p[1]);
                        System.out.println("wrote " + p[1]);
                        break;
                    case "sms":
                        System.out.println("last SMS code for " + p[1] + ": " + server.store.lastSms(p[1]));
                        break;
                    case "":
                        break;
                    default:
                        System.out.println("unknown: " + line + "\n" + HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (device.current() == null) {
                System.out.println("the app closed");
                break;
            }
        }
        device.closeAll();
        server.stop();
    }

    private static View need(Device device, String id) {
        View v = device.find(id);
        if (v == null) throw new IllegalArgumentException("no view #" + id + " on screen");
        return v;
    }
}
