/*
 * Drives the app as a command loop inside one JUnit test. It starts the shared backend, mounts
 * shared storage, installs the media apps, turns wifi on and launches SplashActivity on a Device.
 * Commands come from the app.commands property (comma-separated) or else from standard input, and
 * run() dispatches each one. After every command except dump, the loop prints the toasts that
 * appeared during it, while dump prints those since the previous dump. The loop ends on quit, at
 * the end of input, or when no screen is left, and then closes the activities and stops the
 * server.
 */
package com.valrira.primaryhpc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
    /**
     * Printed at start-up and after any unknown command.
     */
    private static final String HELP = "commands: dump | click <id> [n] | tap <text> | type <id> <text> | key <id> <action> | "
            + "back | wait <ms> | grant | deny | pick <file.png> | page | js <method> [args...] | relaunch | "
            + "shot <file.png> | screen | sms <phone> | quit";

    /** how many toasts had shown at the last dump */
    private int toastsDumped;

    @Test
    public void run() throws Exception {
        // The same server whose store the sms command reads. It is stopped only after the loop
        // ends.
        backend.BackendServer server = backend.BackendServer.shared();
        // the device's shared storage is mounted, with its media store and picture picker
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Device.installMediaApps();
        CourseScreens.wifi(true);
        Device device = new Device();
        device.launch(SplashActivity.class);
        String cmds = System.getProperty("app.commands", "");
        // A mutable list, because commands are taken off its front. Standard input is opened only
        // when there is no script, so a scripted run never reads it.
        List<String> script = cmds.isEmpty() ? null : new ArrayList<>(Arrays.asList(cmds.split(",")));
        BufferedReader in = script == null ? new BufferedReader(new InputStreamReader(System.in, "UTF-8")) : null;
        System.out.println("app started at " + device.current().getClass().getSimpleName() + "; " + HELP);
        while (true) {
            // A null, from a used-up script or closed input, ends the session just like quit.
            String line = script != null ? (script.isEmpty() ? null : script.remove(0)) : in.readLine();
            if (line == null || line.trim().equals("quit")) break;
            // Limit 3 keeps the rest of the line as the third part, so typed text may hold spaces:
            // "type et_name Li Lei" gives type, et_name and "Li Lei". A blank line gives a single
            // empty part.
            String[] p = line.trim().split("\\s+", 3);
            // Counted before the command, so only toasts shown during it are printed afterwards.
            int toastsBefore = toasts().size();
            try {
                run(device, server, p, line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            if (!p[0].equals("dump")) {
                List<String> all = toasts();
                // Math.min keeps subList's start inside the list if it now holds fewer toasts than
                // were counted.
                for (String t : all.subList(Math.min(toastsBefore, all.size()), all.size())) System.out.println("toast: " + t);
            }
            // For example, back on the first screen closes the last activity, and then no command
            // can act any more.
            if (device.current() == null) {
                System.out.println("the app closed");
                break;
            }
        }
        device.closeAll();
        server.stop();
    }

    private void run(Device device, backend.BackendServer server, String[] p, String line) throws Exception {
        switch (p[0]) {
            case "dump":
                System.out.print(device.dump());
                List<String> all = toasts();
                // Counts from the last dump, not the last command, so toasts already printed after
                // earlier commands appear again here.
                for (String t : all.subList(Math.min(toastsDumped, all.size()), all.size())) System.out.println("toast: " + t);
                toastsDumped = all.size();
                break;
            case "screen":
                System.out.println(device.current().getClass().getName());
                break;
            case "click": {
                List<View> views = device.shown(p[1]);
                // A zero-based index among the visible views with that id: "click item 1" clicks
                // the second one.
                int n = p.length > 2 ? Integer.parseInt(p[2]) : 0;
                if (n >= views.size()) {
                    throw new IllegalArgumentException("no visible view #" + p[1] + (n > 0 ? " number " + n : "") + " on screen");
                }
                pressed(device, "#" + p[1], views.get(n));
                break;
            }
            case "tap": {
                // All of the line after the word "tap", spaces included: "tap Log in" looks for
                // "Log in".
                String text = line.trim().substring(3).trim();
                View v = device.showing(text);
                if (v == null) throw new IllegalArgumentException("no visible view shows " + text);
                pressed(device, "\"" + text + "\"", v);
                break;
            }
            case "type": {
                View v = field(need(device, p[1]));
                // A disabled field is reported and left alone rather than raising an error.
                if (!v.isEnabled()) {
                    System.out.println("#" + p[1] + " is disabled: nothing typed");
                    break;
                }
                // key by key, as a keyboard types
                ((TextView) v).setText("");
                for (char c : (p.length > 2 ? p[2] : "").toCharArray()) ((TextView) v).append(String.valueOf(c));
                device.settle();
                System.out.println("typed into " + p[1]);
                break;
            }
            case "key": {
                TextView v = (TextView) field(need(device, p[1]));
                // An action name missing from ACTIONS gives null, and unboxing it throws, which
                // the loop reports as an error.
                v.onEditorAction(ACTIONS.get(p[2]));
                device.pause(300);
                System.out.println("pressed " + p[2] + " on " + p[1] + " -> " + device.current().getClass().getSimpleName());
                break;
            }
            case "back": {
                PopupWindow popup = device.popup();
                // Only a focusable popup is dismissed. Otherwise back goes to the activity, even
                // if a non-focusable popup is showing.
                if (popup != null && popup.isFocusable()) {
                    popup.dismiss();
                    device.settle();
                } else {
                    device.pressBack();
                }
                device.pause(300);
                System.out.println("back -> " + (device.current() == null ? "(app closed)" : device.current().getClass().getSimpleName()));
                break;
            }
            case "wait": {
                long ms = Long.parseLong(p[1]);
                // the app's clock moves on frame by frame, with real time for the network
                device.advance(ms);
                device.pause(Math.min(ms, 2000));
                System.out.println("waited " + ms + " ms -> " + device.current().getClass().getSimpleName());
                break;
            }
            case "grant":
            case "deny": {
                // Returns what was being asked for, or null when no request is open.
                String asked = device.answerPermissions(p[0].equals("grant"));
                device.pause(300);
                System.out.println(asked == null ? "no permission request is open"
                        : (p[0].equals("grant") ? "granted " : "denied ") + asked + " -> " + device.current().getClass().getSimpleName());
                break;
            }
            case "pick": {
                File picture = new File(p[1]);
                // The path is on the host machine and must name an existing file.
                if (!picture.isFile()) throw new IllegalArgumentException("no file " + picture.getAbsolutePath());
                boolean answered = device.pick(picture);
                device.pause(300);
                System.out.println(answered ? "picked " + p[1] + " -> " + device.current().getClass().getSimpleName()
                        : "the app asks for no picture");
                break;
            }
            case "page": {
                WebView web = need(device.webView());
                device.finishPage(web);
                device.pause(300);
                System.out.println("page loaded: " + device.address(web));
                break;
            }
            case "js": {
                // Split again without a limit, so every word after the method name becomes its own
                // argument: "js setName a b" passes a and b.
                String[] words = line.trim().split("\\s+");
                Object result = device.callBridge(need(device.webView()), words[1], Arrays.copyOfRange(words, 2, words.length));
                device.pause(300);
                System.out.println("called " + words[1] + (result == null ? "" : " = " + result)
                        + " -> " + device.current().getClass().getSimpleName());
                break;
            }
            case "relaunch":
                // Only the activities are closed. The server and its store keep running, so
                // accounts and data made earlier are still there.
                device.closeAll();
                device.launch(SplashActivity.class);
                System.out.println("relaunched at " + device.current().getClass().getSimpleName());
                break;
            case "shot":
                device.screenshot(p[1]);
                System.out.println("wrote " + p[1]);
                break;
            case "sms":
                // Prints "null" when the store has no code for that phone.
                System.out.println("last SMS code for " + p[1] + ": " + server.store.lastSms(p[1]));
                break;
            case "":
                break;
            default:
                System.out.println("unknown: " + line + "\n" + HELP);
        }
    }

    /**
     * The names the key command accepts, each mapped to its editor action.
     */
    private static final Map<String, Integer> ACTIONS = Map.of("search", EditorInfo.IME_ACTION_SEARCH,
            "done", EditorInfo.IME_ACTION_DONE, "send", EditorInfo.IME_ACTION_SEND, "go", EditorInfo.IME_ACTION_GO,
            "next", EditorInfo.IME_ACTION_NEXT);

    private static void pressed(Device device, String what, View v) {
        String how = device.press(v);
        device.pause(300);
        // press returns a description, and one starting with "disabled" means the view was not
        // clicked.
        System.out.println(how.startsWith("disabled") ? what + " is " + how
                : "clicked " + what + " (" + how + ") -> " + device.current().getClass().getSimpleName());
    }

    /** the text field of a view: the view itself, or the input field it holds (code boxes) */
    private static View field(View v) {
        // A TextView, EditText included, takes the text itself.
        if (v instanceof TextView) return v;
        // Breadth-first, so the least deeply nested EditText in a composite view such as a code
        // box is found first.
        ArrayDeque<View> todo = new ArrayDeque<>(Collections.singleton(v));
        while (!todo.isEmpty()) {
            View u = todo.poll();
            if (u instanceof EditText) return u;
            if (u instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) u).getChildCount(); i++) todo.add(((ViewGroup) u).getChildAt(i));
            }
        }
        throw new IllegalArgumentException("the view takes no text");
    }

    /** the texts of the toasts shown so far */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each shadow keeps the toast's text in a field named "text", read here by reflection
            // in the order the toasts were shown.
            texts.add(ReflectionHelpers.getField(Shadow.extract(t), "text"));
        }
        return texts;
    }

    private static WebView need(WebView web) {
        if (web == null) throw new IllegalArgumentException("no web page on screen");
        return web;
    }

    private static View need(Device device, String id) {
        List<View> views = device.shown(id);
        if (views.isEmpty()) throw new IllegalArgumentException("no visible view #" + id + " on screen");
        // When several visible views share the id, the first one in device.shown's list is used.
        return views.get(0);
    }
}
